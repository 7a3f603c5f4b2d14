/*
 * Click handler that asks the shared ShareHelper to share through Xender, always passing false as
 * the second argument.
 */
package com.calbelio.vdownloader.favhis;

import android.view.View;

class XenderShareListener implements View.OnClickListener {
    final ShareHelper shareHelper;

    XenderShareListener(ShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    public void onClick(View view) {
        this.shareHelper.shareToPlatform(ShareHelper.PlatformType.Xender, false);
    }
}
