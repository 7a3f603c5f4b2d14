/*
 * Handles the song list's refresh messages: message 1 reloads the fragment's list through
 * refreshList, and every other code is ignored.
 */
package com.calbelio.vdownloader.media.local.localmusic.song;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	
	final SongListFragment fragment;

	RefreshHandler(
			SongListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			fragment.refreshList();
			break;
		default:
			break;
		}
	}
}
