/*
 * Click handler that closes its dialog if showing and then, only when the task's file exists and
 * the task is in the DONE state, builds a folder-type ShareHelper for that file's absolute path
 * and starts sharing the task.
 */
package com.calbelio.vdownloader.favhis;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.calbelio.vdownloader.download.VideoTask;

import java.io.File;

final class ShareFolderClickListener implements View.OnClickListener {
    final Dialog dialog;
    final VideoTask task;
    final Activity activity;

    ShareFolderClickListener(Dialog dialog, VideoTask task, Activity activity) {
        this.dialog = dialog;
        this.task = task;
        this.activity = activity;
    }

    public void onClick(View view) {
        if(this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }

        // A null task, a missing file, or a task not yet DONE ends the click after the dialog
        // closes, with no share and no message.
        if(this.task != null) {
            File file = new File(this.task.filePath);
            if(file != null && file.exists() && this.task.state == VideoTask.TaskState.DONE) {
                ShareHelper helper = new ShareHelper(this.activity, ShareHelper.ShareType.folder.toString(), file.getAbsolutePath());
                helper.shareTask(this.task, "downloadtip", null);
            }
        }

    }
}
