package com.calbelio.vdownloader.utils;

import android.app.Dialog;
import android.view.View;

/**
 * The update dialog's cancel button. It closes the dialog; for a forced update the button reads
 * "exit" and also closes the activity.
 */
class UpdateRejectListener implements View.OnClickListener {
    final UpdateChecker owner;
    final Dialog dialog;

    UpdateRejectListener(UpdateChecker owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (owner.forceUpdate) {
            owner.activity.finish();
        }
    }
}
