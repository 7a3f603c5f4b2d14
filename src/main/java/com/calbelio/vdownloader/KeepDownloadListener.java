/*
 * Saves each check or uncheck as the boolean "keep_download" setting, overwriting the previous
 * value.
 */
package com.calbelio.vdownloader;

import android.widget.CompoundButton;

import com.calbelio.vdownloader.utils.AppSettings;

class KeepDownloadListener implements CompoundButton.OnCheckedChangeListener {

    final MainActivity activity;

    KeepDownloadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean checked) {
        AppSettings.setBoolean("keep_download", checked);
    }
}
