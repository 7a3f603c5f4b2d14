/*
 * Handles a tap on the splash action button by opening the splash's action in MainActivity and
 * tracking the tap.
 */
package com.calbelio.vdownloader;

import android.view.View;

import com.calbelio.vdownloader.favhis.SplashScreen;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class WelcomeActionListener implements View.OnClickListener {

    final WelcomeActivity activity;

    final SplashScreen splash;

    WelcomeActionListener(WelcomeActivity activity, SplashScreen splash) {
        this.activity = activity;
        this.splash = splash;
    }

    @Override
    public void onClick(View v) {
        // Setting 2 first makes the pending redirect and the navid task return without opening
        // MainActivity again.
        activity.launchState = 2;
        activity.openSplashAction(splash);
		AnalyticsManager.getInstance().track("welcome",
				"type", "action");

    }

};
