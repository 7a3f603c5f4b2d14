package com.calbelio.vdownloader.utils;

import android.content.DialogInterface;

/**
 * The download dialog's cancel button (shown outside a forced update): it stops the download
 * thread after its current read and removes the progress notification.
 */
class UpdateLaterListener implements DialogInterface.OnClickListener {
    final UpdateChecker owner;

    UpdateLaterListener(UpdateChecker owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.cancelRequested = true;
        if (owner.notificationManager != null) {
            owner.notificationManager.cancel(owner.notificationId);
        }
    }
}
