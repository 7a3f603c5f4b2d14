/*
 * Handles the splash close button: it marks the user as gone (launchState 2) so the pending
 * redirect and the navid task stay idle, then opens MainActivity and tracks the close.
 */
package com.calbelio.vdownloader;

import android.view.View;

import com.calbelio.vdownloader.utils.AnalyticsManager;

class WelcomeCloseListener implements View.OnClickListener {

    final WelcomeActivity activity;

    WelcomeCloseListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.launchState = 2;
        activity.openMainActivity();
		AnalyticsManager.getInstance().track("welcome",
				"type", "close");
        
    }

};
