/*
 * Forwards a provider change to LocalMusicActivity's handler as message 1, skipping it while the
 * handler is null, so refreshAll runs on the handler's thread.
 */
package com.calbelio.vdownloader.media.local.localmusic;

import com.calbelio.vdownloader.media.local.common.listener.ProviderListener;

class LocalMusicRefreshListener implements ProviderListener {
	final LocalMusicActivity activity;
	
	LocalMusicRefreshListener(LocalMusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged() {
		if (activity.handler != null) {
			activity.handler.obtainMessage(1).sendToTarget();
		}
	}
	
}
