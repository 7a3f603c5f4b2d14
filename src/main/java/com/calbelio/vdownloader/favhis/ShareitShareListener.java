/*
 * Click handler that asks the shared ShareHelper to share through Shareit, always passing false as
 * the second argument.
 */
package com.calbelio.vdownloader.favhis;

import android.view.View;

class ShareitShareListener implements View.OnClickListener {
    final ShareHelper shareHelper;

    ShareitShareListener(ShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    public void onClick(View view) {
        this.shareHelper.shareToPlatform(ShareHelper.PlatformType.Shareit, false);
    }
}
