/*
 * Turns a provider change notice into message 1 on the fragment's refresh handler, so the list
 * refresh runs on that handler's thread rather than on the caller's.
 */
package com.calbelio.vdownloader.media.local.localmusic.song;

import com.calbelio.vdownloader.media.local.common.listener.ProviderListener;

class MusicChangeListener implements ProviderListener {
	
	final SongListFragment fragment;

	MusicChangeListener(
			SongListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onChanged() {
		if (fragment.refreshHandler != null) {
			fragment.refreshHandler.obtainMessage(1).sendToTarget();
		}
	}

}
