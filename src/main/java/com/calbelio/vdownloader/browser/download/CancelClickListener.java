/*
 * Cancel button handler for the error dialog; a click cancels the owning DownloadDialog through
 * cancel(true).
 */
package com.calbelio.vdownloader.browser.download;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final DownloadDialog owner;

    CancelClickListener(DownloadDialog dlg) {
        owner = dlg;
    }

    @Override
    public void onClick(View view) {
        owner.cancel(true);
    }
}
