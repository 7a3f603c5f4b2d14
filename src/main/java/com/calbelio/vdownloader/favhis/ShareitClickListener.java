/*
 * Routes a click on the Shareit share button to the shared helper, asking for that share with the
 * flag off.
 */
package com.calbelio.vdownloader.favhis;

import android.view.View;

class ShareitClickListener implements View.OnClickListener {
    final ShareHelper shareHelper;

    ShareitClickListener(ShareHelper helper) {
        shareHelper = helper;
    }

    @Override
    public void onClick(View view) {
    	shareHelper.shareToPlatform(ShareHelper.PlatformType.Shareit,false);
    }
}
