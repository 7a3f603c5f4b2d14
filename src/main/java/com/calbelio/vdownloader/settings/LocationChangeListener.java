/*
 * Whenever storage is switched, refreshes the settings page's download-path label from the stored
 * gPathDonload setting, so the label shows the path now in effect.
 */
package com.calbelio.vdownloader.settings;

import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.StorageUtils;

class LocationChangeListener implements StorageUtils.StorageSwitchListener {
    final SettingPage owner;

    LocationChangeListener(SettingPage page) {
        super();
        this.owner = page;
    }

    @Override
    public void onStorageSwitched() {
        this.owner.downloadPathText.setText(AppSettings.getSetting("gPathDonload"));
    }
}
