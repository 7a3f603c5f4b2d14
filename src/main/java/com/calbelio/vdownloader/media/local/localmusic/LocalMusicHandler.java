/*
 * Calls LocalMusicActivity.refreshAll when message 1 arrives, the code LocalMusicRefreshListener
 * posts; other codes are dropped.
 */
package com.calbelio.vdownloader.media.local.localmusic;

import android.os.Handler;
import android.os.Message;

class LocalMusicHandler extends Handler {
	final LocalMusicActivity activity;
	
	LocalMusicHandler(LocalMusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.refreshAll();
			break;
		default:
			break;
		}
	}
	
}
