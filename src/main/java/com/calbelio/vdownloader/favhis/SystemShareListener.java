/*
 * Click handler that asks the shared ShareHelper to use the system share option, always passing
 * false as the second argument.
 */
package com.calbelio.vdownloader.favhis;

import android.view.View;

class SystemShareListener implements View.OnClickListener {
    final ShareHelper shareHelper;

    SystemShareListener(ShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    public void onClick(View view) {
        this.shareHelper.shareToPlatform(ShareHelper.PlatformType.system, false);
    }
}
