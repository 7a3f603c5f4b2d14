// Stand-in for the app's Google-Analytics-style tracker (screen views, category/action/label
// events and timings), whose analytics SDK can't be had here. It only writes each hit to the log.
package com.calbelio.vdownloader.utils;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class AnalyticsTracker {
    private static final String TAG = "AnalyticsTracker";
    private static AnalyticsTracker instance;

    public static synchronized AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    public void init(Application application) {
        Log.d(TAG, "init");
    }

    public void release(Context context) {
        Log.d(TAG, "release");
    }

    public void trackScreen(String screenName) {
        Log.d(TAG, "screen " + screenName);
    }

    public void trackEvent(String category, String action, String label) {
        Log.d(TAG, "event " + category + "/" + action + "/" + label);
    }

    public void trackTiming(String category, String variable, long millis) {
        Log.d(TAG, "timing " + category + "/" + variable + " " + millis + "ms");
    }
}
