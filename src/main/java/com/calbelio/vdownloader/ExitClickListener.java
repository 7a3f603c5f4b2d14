/*
 * Exit button listener: finishes the activity and dismisses the dialog, pausing active downloads
 * first when keepDownloads is set and the keep_download setting is off.
 */
package com.calbelio.vdownloader;

import android.app.Dialog;
import android.view.View;

import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.utils.AppSettings;

class ExitClickListener implements View.OnClickListener {
    final MainActivity activity;
    final boolean keepDownloads;
    final Dialog dialog;

    ExitClickListener(MainActivity activity, boolean keepDownloads, Dialog dialog) {
        this.activity = activity;
        this.keepDownloads = keepDownloads;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // keep_download defaults to true, so with no stored value downloads keep running after
        // exit.
        if (keepDownloads && !AppSettings.getBoolean("keep_download", true)) {
            DownloadClient.getInstance().pauseActiveTasks();
        }
        activity.finish();
        dialog.dismiss();
    }
}
