package com.calbelio.vdownloader.browser;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.HomeTabManager;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

/**
 * The region the app starts in, as a device's SIM country and the user's chosen location decide
 * it (HomeTabManager.initRegion): which home tabs show (the video sites only in MX and RU, live TV
 * only in IN) and whether the DNS workaround runs (SIM country ID). Call before AppStart.launch.
 */
public final class Regions {
    private Regions() {
    }

    public static void set(String location, String simCountry) {
        Context context = AppStart.application();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimCountryIso(simCountry);
        AppSettings.setSetting("location_user", location);
        HomeTabManager tabs = new HomeTabManager();
        tabs.initRegion(context);
        try {
            Field store = AppSettings.class.getDeclaredField("store");
            store.setAccessible(true);
            store.set(null, tabs);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
