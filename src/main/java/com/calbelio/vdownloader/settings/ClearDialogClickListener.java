package com.calbelio.vdownloader.settings;

import android.app.Dialog;
import android.view.View;

/**
 * Only dismisses its dialog on click and changes no stored state. The guard skips a null or
 * already hidden dialog, so a second click does nothing.
 */
class ClearDialogClickListener implements View.OnClickListener {
    final SettingPage settingPage;
    final Dialog dialog;

    ClearDialogClickListener(SettingPage settingPage, Dialog dialogInstance) {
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
