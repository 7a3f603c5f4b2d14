/*
 * Applies the tapped entry from a list of count strings: it parses the entry, updates the task
 * count text, saves the count under "@dtc", logs it, and closes the dialog.
 */
package com.calbelio.vdownloader.settings;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;

class TaskCountItemListener implements AdapterView.OnItemClickListener {
    final SettingPage settingPage;
    final String[] taskCounts;
    final Dialog dialog;

    TaskCountItemListener(SettingPage settingPage, String[] countValues, Dialog dialogInstance) {
        this.settingPage = settingPage;
        this.taskCounts = countValues;
        this.dialog = dialogInstance;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Entries must be decimal integers; e.g. "3" gives 3 and the label prefixText + "3(" +
        // description + ")". A non-numeric entry throws NumberFormatException before anything is
        // saved.
        int count = Integer.parseInt(taskCounts[i]);
        settingPage.taskCountText.setText(settingPage.prefixText + count + "(" + settingPage.activity.getString(R.string.setting_dtaskcount_des) + ")");
        AppSettings.setInt("@dtc", count);
        AnalyticsManager.getInstance().track("setting_taskcount", "num", Integer.valueOf(count));

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
