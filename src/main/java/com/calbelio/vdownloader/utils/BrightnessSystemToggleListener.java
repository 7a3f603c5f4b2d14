/*
 * Handles changes to the system-brightness checkbox. It saves the choice for the current day or
 * night mode, reapplies brightness to the activity window, and swaps the seek bar's progress
 * drawable between its enabled and disabled looks.
 */
package com.calbelio.vdownloader.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.calbelio.vdownloader.R;

class BrightnessSystemToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ScreenBrightnessManager manager;
    final Activity activity;
    final SeekBar seekBar;
    final Resources resources;

    BrightnessSystemToggleListener(ScreenBrightnessManager manager, Activity activity, SeekBar seekBar, Resources resources) {
        this.manager = manager;
        this.activity = activity;
        this.seekBar = seekBar;
        this.resources = resources;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        manager.setSystemBrightness(isChecked);
        manager.applyBrightness(activity);
        // The bounds are captured before the swap and reapplied after it, so the new drawable is
        // drawn in the same rectangle as the old one.
        Rect oldBounds = seekBar.getProgressDrawable().getBounds();
        Drawable drawable = resources.getDrawable(isChecked
                ? R.drawable.seekbar_progress_brightness_disable
                : R.drawable.seekbar_progress_brightness);
        seekBar.setProgressDrawable(drawable);
        seekBar.getProgressDrawable().setBounds(oldBounds);
    }
}
