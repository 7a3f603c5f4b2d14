/*
 * Turns a provider change callback into message 1 on the fragment's refreshHandler, so the refresh
 * runs on that handler's thread.
 */
package com.calbelio.vdownloader.media.local;

import com.calbelio.vdownloader.media.local.common.listener.ProviderListener;

class RefreshListener implements ProviderListener {
    final LocalMediaFragment owner;

    RefreshListener(LocalMediaFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onChanged() {
        // Code 1 must match the case in RefreshHandler.handleMessage, or the change is dropped.
        owner.refreshHandler.obtainMessage(1).sendToTarget();
    }

}
