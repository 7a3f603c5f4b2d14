/*
 * Saves the tapped music quality choice. The row position selects a value from musicQualityValues,
 * which is stored under "music_quality" and logged with the previous value. The matching label
 * from musicQualityLabels is then shown after prefixText before the dialog closes.
 */
package com.calbelio.vdownloader.settings;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;

class MusicQualityItemListener implements AdapterView.OnItemClickListener {
    final SettingPage settingPage;
    final Dialog dialog;

    MusicQualityItemListener(SettingPage settingPage, Dialog dialogInstance) {
        this.settingPage = settingPage;
        this.dialog = dialogInstance;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Read before the write so the event can report the previous value.
        String previousQuality = AppSettings.getSetting("music_quality");

        // A position outside musicQualityValues falls back to entry 1, so both arrays need at
        // least two entries and must line up by index; e.g. with three values, position 5 stores
        // values[1] and shows labels[1].
        if (i >= 0 && i < settingPage.musicQualityValues.length) {
            AppSettings.setSetting("music_quality", settingPage.musicQualityValues[i]);
            AnalyticsManager.getInstance().track("music_set_quality",
                    "old", previousQuality, "new", settingPage.musicQualityValues[i]);
            // When the text view is null, the label update is skipped but the setting is still
            // saved.
            if (settingPage.musicQualityText != null) {
                settingPage.musicQualityText.setText(settingPage.prefixText + settingPage.resources.getString(settingPage.musicQualityLabels[i]));
            }
        } else {
            AppSettings.setSetting("music_quality", settingPage.musicQualityValues[1]);
            AnalyticsManager.getInstance().track("music_set_quality",
                    "old", previousQuality, "new", settingPage.musicQualityValues[1]);
            if (settingPage.musicQualityText != null) {
                settingPage.musicQualityText.setText(settingPage.prefixText + settingPage.resources.getString(settingPage.musicQualityLabels[1]));
            }
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
