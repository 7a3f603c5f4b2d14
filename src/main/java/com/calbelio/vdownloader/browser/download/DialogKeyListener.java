/*
 * Key listener for the file list dialog. Every key event, not only back, cancels the owner, and
 * false lets the dialog handle the key as well.
 */
package com.calbelio.vdownloader.browser.download;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {
    final DownloadDialog owner;

    DialogKeyListener(DownloadDialog dlg) {
        owner = dlg;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        owner.cancel(true);
        return false;
    }
}
