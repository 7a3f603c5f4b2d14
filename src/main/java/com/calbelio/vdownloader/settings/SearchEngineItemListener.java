/*
 * Maps the tapped row to a region code and passes it, with the setting key, to showRestartDialog,
 * then closes this dialog.
 */
package com.calbelio.vdownloader.settings;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.calbelio.vdownloader.utils.CountryData;

class SearchEngineItemListener implements AdapterView.OnItemClickListener {
    final SettingPage settingPage;
    final String key;
    final Dialog dialog;

    SearchEngineItemListener(SettingPage settingPage, String settingKey, Dialog dialogInstance) {
        this.settingPage = settingPage;
        this.key = settingKey;
        this.dialog = dialogInstance;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Rows must line up with CountryData.regionCodes by index; a position past its end throws
        // before the dialog closes.
        String region = CountryData.regionCodes[i];
        settingPage.showRestartDialog(key, region);

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
