/*
 * Click handler that dismisses the given dialog, doing nothing when the dialog is null or already
 * hidden.
 */
package com.calbelio.vdownloader.favhis;

import android.app.Dialog;
import android.view.View;

final class CloseDialogListener implements View.OnClickListener {
    final Dialog dialog;

    CloseDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        if(this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }

    }
}
