/*
 * Resets the owning download dialog on any key press and returns false, so the key event is not
 * consumed and normal key handling still runs.
 */
package com.calbelio.vdownloader.browser;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DismissKeyListener implements DialogInterface.OnKeyListener {
    final VideoDownloadDialog owner;

    DismissKeyListener(VideoDownloadDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        this.owner.resetState(true, false);
        return false;
    }
}
