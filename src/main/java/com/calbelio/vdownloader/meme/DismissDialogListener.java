/*
 * Click handler that only closes the given dialog and does nothing when the dialog is null; the
 * stored edit activity is not used.
 */
package com.calbelio.vdownloader.meme;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {

    final MemeEditActivity editActivity;

    final Dialog dialog;

    DismissDialogListener(MemeEditActivity editActivity, Dialog dialog) {
        this.editActivity = editActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
