/*
 * Runs LocalMusicDetailActivity.refreshData when it receives message 1, the code
 * DetailRefreshListener posts; other codes are ignored.
 */
package com.calbelio.vdownloader.media.local.localmusic;

import android.os.Handler;
import android.os.Message;

class DetailRefreshHandler extends Handler {
	final LocalMusicDetailActivity activity;
	
	DetailRefreshHandler(LocalMusicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.refreshData();
			break;
		default:
			break;
		}
	}
	
}
