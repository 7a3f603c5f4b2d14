/*
 * Click handler that asks the shared ShareHelper to share by SMS, always passing false as the
 * second argument.
 */
package com.calbelio.vdownloader.favhis;

import android.view.View;

class SmsShareListener implements View.OnClickListener {
    final ShareHelper shareHelper;

    SmsShareListener(ShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    public void onClick(View view) {
        this.shareHelper.shareToPlatform(ShareHelper.PlatformType.SMS, false);
    }
}
