/*
 * Click handler that flips the checked state of the CheckBox it was built with, so a click on
 * another view toggles that box.
 */
package com.calbelio.vdownloader.favhis;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxToggleListener implements View.OnClickListener {
    final ShareHelper shareHelper;
    final CheckBox checkBox;

    CheckBoxToggleListener(ShareHelper shareHelper, CheckBox checkBox) {
        this.shareHelper = shareHelper;
        this.checkBox = checkBox;
    }

    public void onClick(View view) {
        this.checkBox.setChecked(!this.checkBox.isChecked());
    }
}
