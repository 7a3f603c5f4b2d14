/*
 * Routes a click on the Facebook share button to the shared helper, asking for a Facebook share
 * with the flag off.
 */
package com.calbelio.vdownloader.favhis;

import android.view.View;

class FacebookClickListener implements View.OnClickListener {
    final ShareHelper shareHelper;

    FacebookClickListener(ShareHelper helper) {
        shareHelper = helper;
    }

    @Override
    public void onClick(View view) {
    	shareHelper.shareToPlatform(ShareHelper.PlatformType.Facebook,false);
    }
}
