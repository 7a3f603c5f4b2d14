/*
 * Turns a provider change into message 1 on the activity's handler, so refreshData runs on that
 * handler's thread rather than on the notifier's.
 */
package com.calbelio.vdownloader.media.local.localmusic;

import com.calbelio.vdownloader.media.local.common.listener.ProviderListener;

class DetailRefreshListener implements ProviderListener {
	final LocalMusicDetailActivity activity;

	DetailRefreshListener(LocalMusicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged() {
		activity.handler.obtainMessage(1).sendToTarget();
	}
}
