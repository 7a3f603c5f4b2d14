package com.calbelio.vdownloader.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.WapkaApplication;

/**
 * Leads the user to the download list or to this app's store page.
 */
public class DownloadNavigator {

    /** Brings up the downloads page of the main screen, if it is running. */
    public static void openDownloads(Context context) {
        MainActivity activity = WapkaApplication.getInstance().getMainActivity();
        if (activity != null) {
            activity.getDownloadTabs().hideAndShowPrevious(true);
        }
    }

    /** Opens this app's page in the store app, or on the web when no store app takes it. */
    public static void openMarket(Context context) {
        String id = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(web);
            } catch (Exception ignored) {
                // no browser either
            }
        }
    }
}
