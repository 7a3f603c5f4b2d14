/*
 * Passes privacy-video scan broadcasts on to the list screen. A start broadcast shows the loading
 * text at 0 percent, and each progress broadcast passes the file path and percent from its extras.
 * A finish broadcast clears the text and sets 100. Each of the three cases then calls updateViews;
 * any other action is ignored.
 */
package com.calbelio.vdownloader.media.local.privatevideo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calbelio.vdownloader.R;

class PrivateVideoScanReceiver extends BroadcastReceiver {
    final PrivateVideoActivity activity;
    
    PrivateVideoScanReceiver(PrivateVideoActivity privateVideoActivity) {
        activity = privateVideoActivity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.calbelio.vdownloader.action.RESPONSE_START_SCAN_PRIVACY_VIDEO")) {
            activity.updateScanProgress(activity.getString(R.string.media_local_private_video_loading_tips), 0);
            activity.updateViews();
        } else if (action.equals("com.calbelio.vdownloader.action.RESPONSE_SCANNING_PRIVACY_VIDEO")) {
            // Both values are read from the intent's extras under the keys ScanningMediaFilePath
            // and ScanningMediaFilePercent.
            activity.updateScanProgress(intent.getExtras().getString("ScanningMediaFilePath"), intent.getExtras().getInt("ScanningMediaFilePercent"));
            activity.updateViews();
        } else if (action.equals("com.calbelio.vdownloader.action.RESPONSE_FINISH_SCAN_PRIVACY_VIDEO")) {
            activity.updateScanProgress("", 100);
            activity.updateViews();
        }
    }
}
