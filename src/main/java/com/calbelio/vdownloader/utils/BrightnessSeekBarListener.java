/*
 * Seek bar listener for the brightness dialog; every progress change switches off system
 * brightness, applies the new level to the activity window at once, and stores it for the current
 * day or night mode.
 */
package com.calbelio.vdownloader.utils;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.SeekBar;

class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ScreenBrightnessManager manager;
    final CheckBox checkBox;
    final Activity activity;

    BrightnessSeekBarListener(ScreenBrightnessManager manager, CheckBox checkBox, Activity activity) {
        this.manager = manager;
        this.checkBox = checkBox;
        this.activity = activity;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Unchecking first runs the toggle listener, which saves the flag as false and reapplies
        // the old stored level, so the new level below must be applied after it.
        checkBox.setChecked(false);
        manager.applyActivityBrightness(activity, progress);
        manager.setAppBrightness(progress);
    }
}
