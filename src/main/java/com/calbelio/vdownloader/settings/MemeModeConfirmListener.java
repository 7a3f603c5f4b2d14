/*
 * On confirming a dialog, stores the chosen meme_mode flag, logs a "restart" analytics event with
 * it, and calls stopMusicAndFinish on the settings page.
 */
package com.calbelio.vdownloader.settings;

import android.content.DialogInterface;

import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;

class MemeModeConfirmListener implements DialogInterface.OnClickListener {
    final SettingPage settingPage;
    final boolean memeMode;

    MemeModeConfirmListener(SettingPage settingPage, boolean memeModeSetting) {
        this.settingPage = settingPage;
        this.memeMode = memeModeSetting;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The dialog is closed before the setting is written and the page finishes.
        dialogInterface.dismiss();
        AppSettings.setBoolean("meme_mode", memeMode);
        AnalyticsManager.getInstance().track("setting_meme_mode",
                "action", "restart", "type", String.valueOf(memeMode));
        settingPage.stopMusicAndFinish();
    }
}
