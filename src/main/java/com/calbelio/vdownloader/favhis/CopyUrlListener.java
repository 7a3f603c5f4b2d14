/*
 * Click handler that asks the shared ShareHelper to run the copy-URL share option, with the flag
 * set to false.
 */
package com.calbelio.vdownloader.favhis;

import android.view.View;

class CopyUrlListener implements View.OnClickListener {
    final ShareHelper shareHelper;

    CopyUrlListener(ShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    public void onClick(View view) {
        this.shareHelper.shareToPlatform(ShareHelper.PlatformType.CopyURL, false);
    }
}
