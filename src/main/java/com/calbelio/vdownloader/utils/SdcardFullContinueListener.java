/*
 * Continue button for the storage-full dialog; it dismisses the dialog if there is one, records a
 * sdcard_full continue event, and then reports progress 0 to the callback when a callback is set.
 */
package com.calbelio.vdownloader.utils;

import android.app.Dialog;
import android.view.View;

final class SdcardFullContinueListener implements View.OnClickListener {
    final Dialog dialog;
    final UiCallbacks.ProgressListener callback;

    SdcardFullContinueListener(Dialog dialog, UiCallbacks.ProgressListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        AnalyticsManager.getInstance().track("sdcard_full", "action", "continue");
        if (callback != null) {
            callback.onProgress(0);
        }
    }
}
