package com.calbelio.vdownloader.d;

import android.content.DialogInterface;

/**
 * Dialog button listener that only closes the dialog it belongs to, whichever button was pressed.
 */
final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
