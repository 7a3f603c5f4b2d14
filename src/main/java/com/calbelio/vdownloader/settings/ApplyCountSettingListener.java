/*
 * Applies two count choices from a settings dialog. It closes the dialog, stores each list's
 * selected position plus one under its own AppSettings key, confirms with a toast, and logs the
 * old and new counts.
 */
package com.calbelio.vdownloader.settings;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.favhis.ChoiceListAdapter;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;

class ApplyCountSettingListener implements View.OnClickListener {
    final SettingPage settingPage;
    final Dialog dialog;
    /**
     * The two choice lists' adapters; their selected indexes are read at click time, not when this
     * listener is built.
     */
    final ChoiceListAdapter wifiHistory;
    final ChoiceListAdapter honeycombHistory;
    /**
     * Values from before the dialog opened, used only in the analytics event.
     */
    final int oldWifiCount;
    final int oldHoneycombCount;

    ApplyCountSettingListener(SettingPage settingPage, Dialog dialogInstance,
                              ChoiceListAdapter wifiAdapter, ChoiceListAdapter honeycombAdapter,
                              int previousWifi, int previousHoneycomb) {
        this.settingPage = settingPage;
        this.dialog = dialogInstance;
        this.wifiHistory = wifiAdapter;
        this.honeycombHistory = honeycombAdapter;
        this.oldWifiCount = previousWifi;
        this.oldHoneycombCount = previousHoneycomb;
    }

    @Override
    public void onClick(View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // Counts are stored 1-based: selected index 0 is saved as 1, index 2 as 3.
        int wifiCount = wifiHistory.getSelectedIndex() + 1;
        AppSettings.setInt("@dxthcw", wifiCount);
        int honeycombCount = honeycombHistory.getSelectedIndex() + 1;
        AppSettings.setInt("@dxthc", honeycombCount);

        // The toast and event are sent even when neither value changed.
        Toast.makeText(settingPage.activity, R.string.setting_tip_success, 0).show();
        AnalyticsManager.getInstance().track("setting_doption",
                "wificnt_old", Integer.valueOf(oldWifiCount), "wificnt", Integer.valueOf(wifiCount),
                "honeycombcnt_old", Integer.valueOf(oldHoneycombCount), "honeycombcnt", Integer.valueOf(honeycombCount));
    }
}
