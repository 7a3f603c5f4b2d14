package com.calbelio.vdownloader.settings;

import android.app.Dialog;
import android.view.View;

/**
 * A click only closes its dialog and saves nothing. The null and isShowing checks make clicks on a
 * missing or already dismissed dialog do nothing.
 */
class ConfirmDialogClickListener implements View.OnClickListener {
    final SettingPage settingPage;
    final Dialog dialog;

    ConfirmDialogClickListener(SettingPage settingPage, Dialog dialogInstance) {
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
