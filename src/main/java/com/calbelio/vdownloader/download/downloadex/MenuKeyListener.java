/*
 * Closes the download list adapter's menu when the menu key goes down, and consumes that key.
 */
package com.calbelio.vdownloader.download.downloadex;

import android.view.KeyEvent;
import android.view.View;

class MenuKeyListener implements View.OnKeyListener {
    final DownloadListAdapter adapter;

    MenuKeyListener(DownloadListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // if the menu key is pressed, hide the menu
        if ((keyCode == KeyEvent.KEYCODE_MENU) &&
                (event.getRepeatCount() == 0) &&
                (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Only the first down event counts; repeats and the up event return false and pass
            // through.
            adapter.hideMenu();
            return true;
        }
        return false;
    }
}
