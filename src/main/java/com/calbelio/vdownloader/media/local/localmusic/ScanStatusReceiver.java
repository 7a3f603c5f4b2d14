/*
 * Mirrors a music scan's broadcasts onto LocalMusicActivity: the start, progress and finish
 * actions each set the scan text and percent, then updateScanViews redraws; other actions are
 * ignored.
 */
package com.calbelio.vdownloader.media.local.localmusic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calbelio.vdownloader.R;

class ScanStatusReceiver extends BroadcastReceiver {
	final LocalMusicActivity activity;

	ScanStatusReceiver(LocalMusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action
				.equals("com.calbelio.vdownloader.action.RESPONSE_START_SCAN_MUSIC")) {
			// Start shows the loading text at 0 percent.
			activity.updateScanProgress(
					activity.getString(R.string.media_local_music_loading_tips),
					0);
			activity.updateScanViews();
		} else if (action
				.equals("com.calbelio.vdownloader.action.RESPONSE_SCANNING_MUSIC")) {
			// Progress carries the scanned file's path and the percent in the intent extras under
			// these keys.
			activity.updateScanProgress(intent.getExtras().getString(
					"ScanningMediaFilePath"), intent
					.getExtras().getInt(
							"ScanningMediaFilePercent"));
			activity.updateScanViews();
		} else if (action
				.equals("com.calbelio.vdownloader.action.RESPONSE_FINISH_SCAN_MUSIC")) {
			// Finish clears the text and sets the percent to 100.
			activity.updateScanProgress("", 100);
			activity.updateScanViews();
		}
	}
}
