/*
 * Handles a choice in the share options dialog opened for a task. It closes the dialog, then
 * shares the task itself for item 0, or the task's file for any other item.
 */
package com.calbelio.vdownloader.download.downloadex;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.favhis.ShareHelper;

class TaskOptionsDialogListener implements AdapterView.OnItemClickListener {
    final DownloadListAdapter adapter;
    final Dialog dialog;
    final VideoTask task;

    TaskOptionsDialogListener(DownloadListAdapter adapter, Dialog dialog, VideoTask task) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.task = task;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog is dismissed before sharing starts, and only if it is still showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // click on the option item
        if (position == 0) {
            adapter.shareTask(task);

        } else {
            // share the file
            ShareHelper helper = new ShareHelper(adapter.activity, ShareHelper.ShareType.file.toString(), task.filePath);
            helper.shareFrom("downloaded");
        }
    }
}
