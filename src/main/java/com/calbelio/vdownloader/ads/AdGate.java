package com.calbelio.vdownloader.ads;

import com.calbelio.vdownloader.utils.AppSettings;

public class AdGate {
    public static void showIfEnabled() {
        // The ad is shown only when the setting is exactly "1". A missing setting skips it.
        String enabled = AppSettings.getSetting("ad_parbat");
        if (enabled != null && enabled.equals("1")) {
            show();
        }
    }

    /**
     * Called when the update reply first switches ads on, so the ad shows without waiting for the
     * next start.
     */
    public static void init() {
        show();
    }

    public static void show() {
        // Does nothing.
    }
}
