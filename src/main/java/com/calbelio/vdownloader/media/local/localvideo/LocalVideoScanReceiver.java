/*
 * Turns scan broadcasts into screen updates on LocalVideoActivity. Each of the three actions sets
 * a progress text and percent and then calls updateScanViews; any other action is ignored.
 */
package com.calbelio.vdownloader.media.local.localvideo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calbelio.vdownloader.R;

class LocalVideoScanReceiver extends BroadcastReceiver {
        final LocalVideoActivity activity;

        LocalVideoScanReceiver(LocalVideoActivity a) {
            activity = a;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("com.calbelio.vdownloader.action.RESPONSE_START_SCAN_VIDEO")) {
                // Start shows the loading text at 0, scanning passes the current file path and
                // percent from the extras, and finish clears the text at 100.
                activity.updateScanProgress(activity.getString(com.calbelio.vdownloader.R.string.media_local_video_loading_tips), 0);
                activity.updateScanViews();
            } else if (action.equals("com.calbelio.vdownloader.action.RESPONSE_SCANNING_VIDEO")) {
                String path = intent.getExtras().getString("ScanningMediaFilePath");
                int progress = intent.getExtras().getInt("ScanningMediaFilePercent");
                activity.updateScanProgress(path, progress);
                activity.updateScanViews();
            } else if (action.equals("com.calbelio.vdownloader.action.RESPONSE_FINISH_SCAN_VIDEO")) {
                activity.updateScanProgress("", 100);
                activity.updateScanViews();
            }
        }
    }
