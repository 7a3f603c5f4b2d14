/*
 * Dismisses its dialog on click. The null and isShowing checks make a second click, or a click
 * after the dialog closed, a no-op.
 */
package com.calbelio.vdownloader.settings;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final Dialog dialog;
    final SettingPage owner;

    DismissDialogClickListener(SettingPage page, Dialog dialog) {
        super();
        this.owner = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
