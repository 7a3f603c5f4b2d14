/*
 * Routes a click on the Bluetooth share button to the shared helper, asking for a Bluetooth share
 * with the flag off.
 */
package com.calbelio.vdownloader.favhis;

import android.view.View;

class BluetoothClickListener implements View.OnClickListener
{
    final ShareHelper shareHelper;

    BluetoothClickListener(ShareHelper helper) {
        shareHelper = helper;
    }

    @Override
    public void onClick(View view) {
        shareHelper.shareToPlatform(ShareHelper.PlatformType.Bluetooth,false);
    }
}
