/*
 * Routes a click on the Xender share button to the shared helper, asking for that share with the
 * flag off.
 */
package com.calbelio.vdownloader.favhis;

import android.view.View;

class XenderClickListener implements View.OnClickListener
{
    final ShareHelper shareHelper;

    XenderClickListener(ShareHelper helper) {
        shareHelper = helper;
    }

    @Override
    public void onClick(View view) {
        shareHelper.shareToPlatform(ShareHelper.PlatformType.Xender,false);
    }
}
