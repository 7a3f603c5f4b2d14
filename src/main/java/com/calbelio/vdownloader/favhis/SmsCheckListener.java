/*
 * Click handler that starts an SMS share through ShareHelper, passing the bound CheckBox's checked
 * state, read at click time, as the second argument.
 */
package com.calbelio.vdownloader.favhis;

import android.view.View;
import android.widget.CheckBox;

class SmsCheckListener implements View.OnClickListener {
    final ShareHelper shareHelper;
    final CheckBox checkBox;

    SmsCheckListener(ShareHelper shareHelper, CheckBox checkBox) {
        this.shareHelper = shareHelper;
        this.checkBox = checkBox;
    }

    public void onClick(View view) {
        this.shareHelper.shareToPlatform(ShareHelper.PlatformType.SMS, this.checkBox.isChecked());
    }
}
