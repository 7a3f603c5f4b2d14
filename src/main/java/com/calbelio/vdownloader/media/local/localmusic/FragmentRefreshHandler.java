/*
 * Calls refreshList on its fragment for message 1, the code FragmentRefreshListener posts; any
 * other code is ignored.
 */
package com.calbelio.vdownloader.media.local.localmusic;

import android.os.Handler;
import android.os.Message;

class FragmentRefreshHandler extends Handler {
	final BaseMusicFragment fragment;

	FragmentRefreshHandler(BaseMusicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			fragment.refreshList();
			break;
		default:
			break;
		}
	}

}
