/*
 * Key listener for the progress dialog. Every key event, whatever its code or action, cancels the
 * owner, and returning false leaves the event unconsumed.
 */
package com.calbelio.vdownloader.browser.download;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CancelKeyListener implements DialogInterface.OnKeyListener {
    final DownloadDialog owner;

    CancelKeyListener(DownloadDialog dlg) {
        owner = dlg;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        owner.cancel(true);
        return false;
    }
}
