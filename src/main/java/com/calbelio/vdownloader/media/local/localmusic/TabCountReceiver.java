package com.calbelio.vdownloader.media.local.localmusic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Redraws the tab counts when a music list announces a reload
 * ("com.calbelio.vdownloader.action.REFRESH_MUSIC_TAB_COUNT").
 */
class TabCountReceiver extends BroadcastReceiver {
	final LocalMusicActivity activity;

	TabCountReceiver(LocalMusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.updateTabCounts();
	}
}
