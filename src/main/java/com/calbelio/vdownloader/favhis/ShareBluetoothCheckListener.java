/*
 * Starts a Bluetooth share through the helper, passing whether the check box is ticked at the
 * moment of the click, so the flag follows its current state.
 */
package com.calbelio.vdownloader.favhis;

import android.view.View;
import android.widget.CheckBox;

class ShareBluetoothCheckListener implements View.OnClickListener
{
    final CheckBox checkBox;
    final ShareHelper shareHelper;

    ShareBluetoothCheckListener(ShareHelper helper,CheckBox argCheckbox) {
        shareHelper = helper;
        checkBox = argCheckbox;
    }

    @Override
    public void onClick(View view) {
        shareHelper.shareToPlatform(ShareHelper.PlatformType.Bluetooth, checkBox.isChecked());
    }
}
