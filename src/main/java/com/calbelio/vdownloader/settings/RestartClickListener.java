/*
 * Confirms a location change: it saves newPath through CountryData, refreshes the localized text,
 * resets cached state, logs the old and new values, then stops music and finishes the page.
 */
package com.calbelio.vdownloader.settings;

import android.content.DialogInterface;

import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.CountryData;

class RestartClickListener implements DialogInterface.OnClickListener {
    final SettingPage owner;
    final String newPath;
    final String oldPath;

    RestartClickListener(SettingPage page, String newPath, String oldPath) {
        super();
        this.owner = page;
        this.newPath = newPath;
        this.oldPath = oldPath;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        CountryData.saveLocation(this.owner.activity, this.newPath);
        this.owner.refreshLocalizationText();
        // The nav update time is reset to "0" and the cache is cleared before logging.
        // stopMusicAndFinish runs last, after every setting has been written.
        AppSettings.setSetting("nav_last_update_time", "0");
        this.owner.clearCache();
        AnalyticsManager.getInstance().track("setting_location", "action", "restart",
                "old", this.oldPath, "new", this.newPath);
        this.owner.stopMusicAndFinish();
    }
}
