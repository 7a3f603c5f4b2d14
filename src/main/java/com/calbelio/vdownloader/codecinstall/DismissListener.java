/*
 * Click handler that only dismisses its ConfirmDialog; the codec update dialog uses it as its
 * Cancel action, so cancelling changes no setting.
 */
package com.calbelio.vdownloader.codecinstall;

import android.view.View;

import com.calbelio.vdownloader.view.ConfirmDialog;

final class DismissListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    DismissListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
