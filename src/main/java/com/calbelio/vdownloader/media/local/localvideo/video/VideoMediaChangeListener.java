/*
 * Forwards data-store change notifications to the fragment. Each onChanged posts message 1, which
 * makes the fragment's handler run refreshList on its own thread; without a handler nothing
 * happens.
 */
package com.calbelio.vdownloader.media.local.localvideo.video;

import com.calbelio.vdownloader.media.local.common.listener.ProviderListener;

class VideoMediaChangeListener implements ProviderListener {
    final VideoListFragment fragment;

    VideoMediaChangeListener(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        if (this.fragment.handler != null) {
            this.fragment.handler.obtainMessage(1).sendToTarget();
        }

    }
}
