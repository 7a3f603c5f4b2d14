/*
 * Click handler that asks the shared ShareHelper to share to Twitter, always passing false as the
 * second argument.
 */
package com.calbelio.vdownloader.favhis;

import android.view.View;

class TwitterShareListener implements View.OnClickListener {
    final ShareHelper shareHelper;

    TwitterShareListener(ShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    public void onClick(View view) {
        this.shareHelper.shareToPlatform(ShareHelper.PlatformType.Twitter, false);
    }
}
