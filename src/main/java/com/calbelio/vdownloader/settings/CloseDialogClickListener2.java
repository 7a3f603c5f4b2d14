package com.calbelio.vdownloader.settings;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the given dialog when clicked and does nothing else. A null dialog or one already
 * closed is skipped, so extra clicks have no effect.
 */
class CloseDialogClickListener2 implements View.OnClickListener {
    final SettingPage settingPage;
    final Dialog dialog;

    CloseDialogClickListener2(SettingPage settingPage, Dialog dialogInstance) {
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
