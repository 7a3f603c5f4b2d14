/*
 * Forwards a provider change to the fragment's handler as message 1, skipping it when the handler
 * is null, so the list reloads on the handler's thread.
 */
package com.calbelio.vdownloader.media.local.localmusic;

import com.calbelio.vdownloader.media.local.common.listener.ProviderListener;

class FragmentRefreshListener implements ProviderListener {
	final BaseMusicFragment fragment;

	FragmentRefreshListener(BaseMusicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onChanged() {
		if (fragment.handler != null) {
			fragment.handler.obtainMessage(1).sendToTarget();
		}
	}

}
