/*
 * Handles taps on a sub-task row of the cloud task list. A sub-task is handed to the fragment's
 * download queue only when its state is 2, which the adapter labels "Finished"; any other state
 * shows a wait message.
 */
package com.calbelio.vdownloader.download.downloadex;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.cloud2.TaskState;
import com.calbelio.vdownloader.cloud.proto.CloudTaskResponse.CloudTaskList.CloudSubTask;

class ChildClickListener implements ExpandableListView.OnChildClickListener {
    final CloudDownloadFragment owner;

    ChildClickListener(CloudDownloadFragment fragment) {
        owner = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView adapterView, View view, int groupPosition, int childPosition, long clickedItemId) {
        // The group position indexes owner.tasks directly, which holds because the adapter is
        // built from that same list.
        TaskState task = owner.tasks.get(groupPosition);
        CloudSubTask subTask = task.getPayload().getSubTask(childPosition);

        // An unfinished sub-task only shows a toast, and returning false leaves the list's default
        // child-click handling in place.
        if(subTask.getState() != 2)
        {
            Toast.makeText(owner.activity, owner.resources.getString(R.string.download_uclx_wait), Toast.LENGTH_LONG).show();
            return false;
        }

        owner.addDownload(subTask.getUrl().toStringUtf8(), subTask.getCookie().toStringUtf8(), subTask.getReferer().toStringUtf8(), subTask.getTitle().toStringUtf8());
        return false;
    }
}
