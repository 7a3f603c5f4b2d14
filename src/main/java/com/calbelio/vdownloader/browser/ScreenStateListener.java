/*
 * Receives screen-state callbacks for a BrowserActivityView: screen-on and user-present only log,
 * while screen-off calls pauseVideo so playback stops when the display goes off.
 */
package com.calbelio.vdownloader.browser;

import android.util.Log;

import com.calbelio.vdownloader.utils.ScreenReceiver;

class ScreenStateListener implements ScreenReceiver.ScreenStateCallback {
    final BrowserActivityView browser;

    ScreenStateListener(BrowserActivityView browser) {
        this.browser = browser;
    }

    @Override
    public void onUserPresent() {
        Log.w("onUserPresent", "onUserPresent");
    }

    @Override
    public void onScreenOn() {
        Log.w("onScreenOn", "onScreenOn");
    }

    @Override
    public void onScreenOff() {
        browser.pauseVideo();
    }
}
