/*
 * Click handler that closes the ExitDialog's dialog; it is the default handler on the cancel
 * button.
 */
package com.calbelio.vdownloader.utils;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ExitDialog exitDialog_;

    DismissClickListener(ExitDialog exitDialog) {
        exitDialog_ = exitDialog;
    }

    @Override
    public void onClick(View v) {
        exitDialog_.dialog.dismiss();
    }
}
