package com.calbelio.vdownloader.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports screen on, screen off and unlock (user present) to a callback while the activity that
 * registered it is alive. It registers itself when built.
 */
public class ScreenReceiver extends BroadcastReceiver {

    public interface ScreenStateCallback {
        void onUserPresent();

        void onScreenOn();

        void onScreenOff();
    }

    private ScreenStateCallback callback;

    public ScreenReceiver(Activity activity) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        activity.registerReceiver(this, filter);
    }

    public void setCallback(ScreenStateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (callback == null || intent == null || intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            callback.onScreenOn();
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            callback.onScreenOff();
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            callback.onUserPresent();
        }
    }
}
