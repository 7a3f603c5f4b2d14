/*
 * Shows a one-time notice that YouTube videos cannot be downloaded when the given URL's host is a
 * YouTube host and the activity reports exit as disabled. A stored setting records that the notice
 * has been shown.
 */
package com.calbelio.vdownloader.d;

import android.app.AlertDialog;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.UrlUtils;

public class YouTubeWarningDialog {

    public static void showIfNeeded(MainActivity mainActivity, String url) {
        if (mainActivity == null || !mainActivity.isExitDisabled()) {
            return;
        }

        final String host = UrlUtils.getHost(url);
        boolean showDialog = false;
        if (host != null && !host.equals("")) {
            // Only these two exact host names match; the comparison is case-sensitive.
            if (host.equals("m.youtube.com") || host.equals("youtube.com")) {
                showDialog = true;
            }
        }

        if (showDialog) {
            final String key = "gp_youtube_dialog";
            final String dialogFlag = AppSettings.getSetting(key);
            if (dialogFlag == null || dialogFlag.equals("")) {
                // The flag is stored before the dialog is shown, so the notice appears only once
                // while the setting persists, however the dialog is closed.
                AppSettings.setSetting(key, "ok");

                AlertDialog.Builder b = new AlertDialog.Builder(mainActivity);
                b.setMessage("YouTube videos can't be downloaded due to their terms of service.");
                b.setCancelable(false);
                b.setNegativeButton("OK", new DismissClickListener());
                b.create().show();
            }
        }
    }
}
