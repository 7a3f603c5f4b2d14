/*
 * Chooses how to share a download task when its open control is tapped: a finished task whose file
 * exists is shared as a folder or through a dialog, and anything else goes through the adapter's
 * shareTask.
 */
package com.calbelio.vdownloader.download.downloadex;

import android.view.View;

import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.favhis.ShareHelper;

import java.io.File;

class TaskOpenClickListener implements View.OnClickListener {
    final DownloadListAdapter adapter;
    final VideoTask task;

    TaskOpenClickListener(DownloadListAdapter adapter, VideoTask task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        adapter.hideMenu();

        // Unfinished tasks, and finished ones whose file no longer exists, both fall back to
        // adapter.shareTask.
        if (task.state == VideoTask.TaskState.DONE) {
            File video = new File(task.filePath);
            if (video != null && video.exists()) {
                // isVid items are shared as a folder by path; other items get the share options
                // dialog.
                if (task.videoItem.isVid()) {
                    // share the folder
                    ShareHelper helper = new ShareHelper(adapter.activity,
                            ShareHelper.ShareType.folder.toString(), video.getAbsolutePath());
                    helper.shareTask(task, "downloaded", null);

                } else {
                    adapter.showShareDialog(task);
                }
            } else {
                adapter.shareTask(task);
            }
        } else {
            adapter.shareTask(task);
        }
    }


}
