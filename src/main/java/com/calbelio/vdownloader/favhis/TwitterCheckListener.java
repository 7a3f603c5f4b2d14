/*
 * Click handler that starts a Twitter share through ShareHelper, passing the bound CheckBox's
 * checked state, read at click time, as the second argument.
 */
package com.calbelio.vdownloader.favhis;

import android.view.View;
import android.widget.CheckBox;

class TwitterCheckListener implements View.OnClickListener {
    final ShareHelper shareHelper;
    final CheckBox checkBox;

    TwitterCheckListener(ShareHelper shareHelper, CheckBox checkBox) {
        this.shareHelper = shareHelper;
        this.checkBox = checkBox;
    }

    public void onClick(View view) {
        this.shareHelper.shareToPlatform(ShareHelper.PlatformType.Twitter, this.checkBox.isChecked());
    }
}
