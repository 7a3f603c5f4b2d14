/*
 * Reacts to the splash image load that WelcomeActivity.showSplash starts; only a completed load
 * that has a bitmap does anything.
 */
package com.calbelio.vdownloader;

import android.graphics.Bitmap;
import android.view.View;

import com.calbelio.vdownloader.favhis.SplashScreen;
import com.calbelio.vdownloader.favhis.SplashScreenStore;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class SplashImageListener implements ImageLoadingListener {

    final WelcomeActivity activity;

    final SplashScreen splash;

    SplashImageListener(WelcomeActivity activity, SplashScreen splash) {
        this.activity = activity;
        this.splash = splash;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
		// A failed, cancelled or bitmap-less load leaves the close button, the show count and
		// analytics untouched.
		if(bitmap!=null){
		activity.closeButton.setVisibility(View.VISIBLE);
		int showTimes = splash.getShow_times();
		// Counts down the remaining shows and saves the splash, so 3 becomes 2; a count of 0 or
		// less is neither changed nor saved.
		if(showTimes>0){
			showTimes--;
			splash.setShow_times(showTimes);
			SplashScreenStore.saveSplash(splash);
		}
		AnalyticsManager.getInstance().track("welcome", "type", "show");
		}
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
    }
};
