/*
 * Click handler that asks the shared ShareHelper to send the content over Bluetooth, always
 * passing false as the second argument.
 */
package com.calbelio.vdownloader.favhis;

import android.view.View;

class BluetoothShareListener implements View.OnClickListener {
    final ShareHelper shareHelper;

    BluetoothShareListener(ShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    public void onClick(View view) {
        this.shareHelper.shareToPlatform(ShareHelper.PlatformType.Bluetooth, false);
    }
}
