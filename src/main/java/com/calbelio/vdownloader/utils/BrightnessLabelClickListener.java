/*
 * Lets a tap on the brightness label flip the system-brightness checkbox, which then fires that
 * checkbox's own checked-change listener like a direct tap.
 */
package com.calbelio.vdownloader.utils;

import android.view.View;
import android.widget.CheckBox;

class BrightnessLabelClickListener implements View.OnClickListener {
    final ScreenBrightnessManager manager;
    final CheckBox checkBox;

    BrightnessLabelClickListener(ScreenBrightnessManager manager, CheckBox checkBox) {
        this.manager = manager;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        checkBox.setChecked(!checkBox.isChecked());
    }
}
