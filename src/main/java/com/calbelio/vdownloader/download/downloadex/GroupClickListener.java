/*
 * Handles taps on a task row. In selection mode it toggles the task's deletion flag and updates
 * the buttons. Otherwise type-1 tasks expand or collapse, and any other task is queued for
 * download only in state 0, with toasts for state 3 or unfinished states.
 */
package com.calbelio.vdownloader.download.downloadex;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.cloud2.TaskState;
import com.calbelio.vdownloader.cloud.proto.CloudTaskResponse.CloudTaskList.CloudTask;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final CloudDownloadFragment owner;

    GroupClickListener(CloudDownloadFragment fragment) {
        owner = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView adapterView, View view, int position, long clickedItemId) {
        TaskState task = owner.tasks.get(position);
        CloudTask cloudTask = task.getPayload();

        if(owner.adapter.isSelectionMode())
        {
            // Returning true consumes the tap, so the group neither expands nor collapses while
            // tasks are being selected.
            task.setFlagged(!task.isFlagged());
            owner.adapter.notifyDataSetChanged();
            owner.updateButtons();
            return true;
        }

        /* BT 任务: 展开或折叠 */
        if(task.getPayload().getType() == 1)
        {
            // Records the expansion so a reload can restore it; returning false lets the list
            // itself do the expand or collapse.
            task.setEnabled(!task.isEnabled());
            return false;
        }

        // Non-type-1 tasks never expand, so every remaining path returns true.
        if(cloudTask.getState() == 3)
        {
            Toast.makeText(owner.activity, owner.resources.getString(R.string.download_uclx_fail), Toast.LENGTH_LONG).show();
            return true;
        }

        if(cloudTask.getState() != 0)
        {
            Toast.makeText(owner.activity, owner.resources.getString(R.string.download_uclx_wait), Toast.LENGTH_LONG).show();
            return true;
        }

        owner.addDownload(cloudTask.getUrl().toStringUtf8(), cloudTask.getCookie().toStringUtf8(), cloudTask.getReferer().toStringUtf8(), cloudTask.getTitle().toStringUtf8());
        return true;
    }
}
