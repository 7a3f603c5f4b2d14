/*
 * Turns media scan broadcasts into progress on the import activity: a start broadcast shows
 * loading text at 0 percent, each scanning broadcast passes the current file path and percent from
 * its extras, and a finish broadcast clears the text at 100. Every handled action then refreshes
 * the activity's visibility, and other actions are ignored.
 */
package com.calbelio.vdownloader.media.local.privatevideo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calbelio.vdownloader.R;

/** 扫描状态广播接收器 */
class ScanStatusReceiver extends BroadcastReceiver {
  final PrivateVideoImportActivity activity;

  ScanStatusReceiver(PrivateVideoImportActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // The intent must carry an action, since equals is called on it directly.
    String action = intent.getAction();
    if (action.equals("com.calbelio.vdownloader.action.RESPONSE_START_SCAN_VIDEO")) {
      activity.updateScanProgress(activity.getString(R.string.media_local_video_loading_tips), 0);
      activity.updateVisibility();
    } else if (action.equals("com.calbelio.vdownloader.action.RESPONSE_SCANNING_VIDEO")) {
      // Bundle.getInt yields 0 when the percent extra is absent.
      activity.updateScanProgress(intent.getExtras().getString("ScanningMediaFilePath"),
              intent.getExtras().getInt("ScanningMediaFilePercent"));
      activity.updateVisibility();
    } else if (action.equals("com.calbelio.vdownloader.action.RESPONSE_FINISH_SCAN_VIDEO")) {
      activity.updateScanProgress("", 100);
      activity.updateVisibility();
    }
  }
}
