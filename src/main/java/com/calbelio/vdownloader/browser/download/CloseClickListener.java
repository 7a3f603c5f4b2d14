/*
 * Close button handler for the file list dialog; a click cancels the owning DownloadDialog,
 * stopping its timer and checks too.
 */
package com.calbelio.vdownloader.browser.download;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final DownloadDialog owner;

    CloseClickListener(DownloadDialog dlg) {
        owner = dlg;
    }

    @Override
    public void onClick(View view) {
        owner.cancel(true);
    }
}
