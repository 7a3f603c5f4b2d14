/*
 * Hides the download page's banner ad when its close button is tapped, by calling the page's
 * releaseAd.
 */
package com.calbelio.vdownloader.download.downloadex;

import android.view.View;

class AdCloseClickListener implements View.OnClickListener {
    final DownloadExPage page;

    AdCloseClickListener(DownloadExPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.releaseAd();
    }
}
