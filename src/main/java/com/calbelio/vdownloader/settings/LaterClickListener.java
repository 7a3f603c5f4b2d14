/*
 * Handles the dialog's later choice by dismissing the dialog and logging a setting_location event
 * with action later. It changes no setting.
 */
package com.calbelio.vdownloader.settings;

import android.content.DialogInterface;

import com.calbelio.vdownloader.utils.AnalyticsManager;

class LaterClickListener implements DialogInterface.OnClickListener {
    final SettingPage owner;

    LaterClickListener(SettingPage page) {
        super();
        this.owner = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AnalyticsManager.getInstance().track("setting_location", "action", "later");
    }
}
