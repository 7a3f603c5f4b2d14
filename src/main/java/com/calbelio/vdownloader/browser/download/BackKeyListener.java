/*
 * Key listener for the error dialog. It cancels its owner on any key event and returns false, so
 * the event is not consumed.
 */
package com.calbelio.vdownloader.browser.download;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final DownloadDialog owner;

    BackKeyListener(DownloadDialog dlg) {
        owner = dlg;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        owner.cancel(true);
        return false;
    }
}
