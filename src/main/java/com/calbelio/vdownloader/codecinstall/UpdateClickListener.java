/*
 * Handles the Update button of the codec update dialog: it sets videoso_status to 1, removes any
 * existing download task for the codec so the new build is fetched, queues a fresh task and
 * confirms with a toast.
 */
package com.calbelio.vdownloader.codecinstall;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.view.ConfirmDialog;

final class UpdateClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;
    final Activity activity;

    UpdateClickListener(ConfirmDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        System.out.println("videoso updateVideoSo");
        AppSettings.setInt("videoso_status", 1);
        VideoItem item = VideoSoManager.buildSoItem();
        // Replace an existing download of the codec with a fresh one
        if(DownloadClient.getInstance().isDuplicate(item)) {
            String key = item.getDownloadUrl();
            // The old task is removed by the URL that buildSoItem has just formed from the current
            // url_downloadso setting.
            DownloadClient.getInstance().removeTaskByUrl(key);
        }
        DownloadClient.getInstance().addTask(item);
        Toast.makeText(activity, R.string.download_add, Toast.LENGTH_LONG).show();
    }
}
