/*
 * Forwards each change reported by the media registry to the activity as message 1 on its
 * refreshHandler, and does nothing while that handler is null.
 */
package com.calbelio.vdownloader.media.local.localvideo;

import com.calbelio.vdownloader.media.local.common.listener.ProviderListener;

class LocalVideoDataListener implements ProviderListener {

    final LocalVideoActivity activity;

    LocalVideoDataListener(LocalVideoActivity a) {
        activity = a;
    }

    @Override
    public void onChanged() {
        if (activity.refreshHandler != null) {
            activity.refreshHandler.obtainMessage(1).sendToTarget();
        }
    }
}
