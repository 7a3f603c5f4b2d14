/*
 * Dialog-button version of the storage-full continue handler; it dismisses the dialog, logs a
 * sdcard_full0 download event, and reports progress 0 to the callback when a callback was given.
 */
package com.calbelio.vdownloader.utils;

import android.content.DialogInterface;

final class SdcardFullDownloadListener implements DialogInterface.OnClickListener {
    final UiCallbacks.ProgressListener callback;

    SdcardFullDownloadListener(UiCallbacks.ProgressListener callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AnalyticsManager.getInstance().track("sdcard_full0", "action", "download");
        if (callback != null) {
            callback.onProgress(0);
        }
    }
}
