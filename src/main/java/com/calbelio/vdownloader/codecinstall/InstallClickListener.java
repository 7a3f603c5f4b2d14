/*
 * Handles the Install button of the codec install dialog: it dismisses the dialog, asks
 * VideoSoManager.downloadSo to queue, restart or install the codec, then forwards the same click
 * to the caller's listener when one was given.
 */
package com.calbelio.vdownloader.codecinstall;

import android.app.Activity;
import android.view.View;

import com.calbelio.vdownloader.view.ConfirmDialog;

final class InstallClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;
    final Activity activity;
    final View.OnClickListener listener;

    InstallClickListener(ConfirmDialog dialog, Activity activity, View.OnClickListener listener) {
        this.dialog = dialog;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        VideoSoManager.downloadSo(activity);
        if (listener != null)
            listener.onClick(v);
    }
}
