package com.calbelio.vdownloader.settings;

import android.app.Dialog;
import android.view.View;

/**
 * Closes its dialog on click without saving anything. A null dialog, or one no longer showing, is
 * left alone, so repeated clicks are harmless.
 */
class CancelDialogClickListener implements View.OnClickListener {
    final SettingPage settingPage;
    final Dialog dialog;

    CancelDialogClickListener(SettingPage settingPage, Dialog dialogInstance) {
        this.settingPage = settingPage;
        this.dialog = dialogInstance;
    }

    @Override
    public void onClick(View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
