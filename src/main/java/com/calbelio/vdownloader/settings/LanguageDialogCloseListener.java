/*
 * Close-button handler for the language dialog. It dismisses the dialog if non-null and showing,
 * which fires LanguageSelector.onDismiss to log any changed selection.
 */
package com.calbelio.vdownloader.settings;

import android.app.Dialog;
import android.view.View;

class LanguageDialogCloseListener implements View.OnClickListener {
    final Dialog dialog;
    final LanguageSelector selector;

    LanguageDialogCloseListener(LanguageSelector selector, Dialog dialog) {
        super();
        this.selector = selector;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
