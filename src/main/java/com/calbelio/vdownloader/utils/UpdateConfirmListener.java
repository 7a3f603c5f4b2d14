package com.calbelio.vdownloader.utils;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import com.calbelio.vdownloader.R;

/**
 * The update dialog's OK button. With the reply's gp_switch at "1" and a gp_url it opens the store
 * page; otherwise it starts the APK download. Outside a forced update the download's progress goes
 * to a notification, which is created here.
 */
class UpdateConfirmListener implements View.OnClickListener {
    final UpdateChecker owner;
    final Dialog dialog;

    UpdateConfirmListener(UpdateChecker owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onClick(View v) {
        dialog.dismiss();
        if ("1".equals(owner.gpSwitch) && owner.gpUrl != null && !owner.gpUrl.equals("")) {
            owner.openPlayStore();
            return;
        }
        if (!owner.forceUpdate) {
            owner.notificationManager = (NotificationManager) owner.activity.getSystemService(Context.NOTIFICATION_SERVICE);
            owner.notification = new Notification(R.drawable.ic_launcher, "Downloading...", System.currentTimeMillis());
        }
        owner.showDownloadProgress();
    }
}
