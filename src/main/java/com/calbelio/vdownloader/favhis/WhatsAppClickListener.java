/*
 * Routes a click on the WhatsApp share button to the shared helper, asking for a WhatsApp share
 * with the flag off.
 */
package com.calbelio.vdownloader.favhis;

import android.view.View;

class WhatsAppClickListener implements View.OnClickListener
{
    final ShareHelper shareHelper;

    WhatsAppClickListener(ShareHelper helper) {
        shareHelper = helper;
    }

    @Override
    public void onClick(View view) {
        shareHelper.shareToPlatform(ShareHelper.PlatformType.WhatsApp,false);
    }
}
