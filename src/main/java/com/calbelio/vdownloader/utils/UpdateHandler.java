/*
 * Acts on the numbered messages that UpdateChecker's download thread and installApk post, on the
 * handler's thread. Message 1 shows progress, 2 finishes and installs, 3 kills the process and 4
 * reports failure. Forced updates use the progress dialog's bar and a toast, while optional ones
 * redraw a notification that has its own progress bar.
 */
package com.calbelio.vdownloader.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.calbelio.vdownloader.R;

class UpdateHandler extends Handler {
    final UpdateChecker owner;

    UpdateHandler(UpdateChecker owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
        case 1:
            if (owner.forceUpdate) {
                owner.progressBar.setProgress(owner.downloadProgress);
            } else {
                // A new RemoteViews is built for each update, and the notification is posted again
                // under the same id, so it replaces the previous one.
                owner.notification.contentView = new RemoteViews(owner.app.getPackageName(),R.layout.update_notify );
                owner.notification.contentView.setProgressBar(R.id.updateNotifyProgress, 100, owner.downloadProgress, false);
                owner.notification.contentView.setTextViewText(R.id.updateNotifyProgressTv, owner.downloadProgress+"%");
                owner.notificationManager.notify(owner.notificationId, owner.notification);
            }

            
            break;
        case 2:
            if (!owner.forceUpdate) {
                owner.notificationManager.cancel(owner.notificationId);
            }
            owner.installApk();
            break;
        case 3:
            // Posted by installApk two seconds after the installer opens for a forced update; it
            // ends the app's own process.
            android.os.Process.killProcess(android.os.Process.myPid());
            break;
        case 4:
            if (owner.forceUpdate) {
                Toast.makeText(owner.activity, "Download failed", Toast.LENGTH_LONG).show();
            } else {
                owner.notification.contentView = new RemoteViews(owner.app.getPackageName(),R.layout.update_notify );
                owner.notification.contentView.setProgressBar(R.id.updateNotifyProgress, 100, owner.downloadProgress, false);
                owner.notification.contentView.setTextViewText(R.id.updateNotifyProgressTv, "Download failed, please try again");
                owner.notificationManager.notify(owner.notificationId, owner.notification);
            }
            break;
        default:
            break;
        }
    }
}
