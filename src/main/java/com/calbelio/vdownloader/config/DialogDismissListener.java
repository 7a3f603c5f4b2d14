/*
 * Closes the dialog it was built with when tapped, used for the interest dialog's cancel button; a
 * dialog no longer showing is left alone.
 */
package com.calbelio.vdownloader.config;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    final Dialog dialog;

    DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
