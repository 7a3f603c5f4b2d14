/*
 * Close-button handler for the brightness dialog; it dismisses the dialog it was built with and
 * does nothing when that dialog is null.
 */
package com.calbelio.vdownloader.utils;

import android.app.Dialog;
import android.view.View;

class BrightnessCloseListener implements View.OnClickListener {
    final ScreenBrightnessManager manager;
    final Dialog dialog;

    BrightnessCloseListener(ScreenBrightnessManager manager, Dialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
