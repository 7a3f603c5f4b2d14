/*
 * Click handler that starts a Facebook share through ShareHelper, passing the bound CheckBox's
 * checked state, read at click time, as the second argument.
 */
package com.calbelio.vdownloader.favhis;

import android.view.View;
import android.widget.CheckBox;

class FacebookShareListener implements View.OnClickListener {
    final ShareHelper shareHelper;
    final CheckBox checkBox;

    FacebookShareListener(ShareHelper shareHelper, CheckBox checkBox) {
        this.shareHelper = shareHelper;
        this.checkBox = checkBox;
    }

    public void onClick(View view) {
        this.shareHelper.shareToPlatform(ShareHelper.PlatformType.Facebook, this.checkBox.isChecked());
    }
}
