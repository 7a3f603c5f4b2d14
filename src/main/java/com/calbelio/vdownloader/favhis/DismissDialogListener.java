/*
 * Click handler that simply dismisses the ConfirmDialog it was built with, without calling into
 * the ShareHelper it also stores.
 */
package com.calbelio.vdownloader.favhis;

import android.view.View;

import com.calbelio.vdownloader.view.ConfirmDialog;

class DismissDialogListener implements View.OnClickListener {
    final ShareHelper shareHelper;
    final ConfirmDialog dialog;

    DismissDialogListener(ShareHelper shareHelper, ConfirmDialog dialog) {
        this.shareHelper = shareHelper;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
