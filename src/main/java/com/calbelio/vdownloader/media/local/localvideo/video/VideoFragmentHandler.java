/*
 * Turns message 1 into a list refresh on the fragment and ignores every other code. The refresh
 * runs on the thread whose looper the handler was created on, not on the thread that sent the
 * message.
 */
package com.calbelio.vdownloader.media.local.localvideo.video;

import android.os.Handler;
import android.os.Message;

class VideoFragmentHandler extends Handler {
    final VideoListFragment fragment;

    VideoFragmentHandler(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            case 1:
                this.fragment.refreshList();
            default:
        }
    }
}
