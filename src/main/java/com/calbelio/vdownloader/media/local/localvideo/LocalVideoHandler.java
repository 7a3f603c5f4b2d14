/*
 * Calls LocalVideoActivity.refreshViews for message 1, the same code LocalVideoDataListener posts
 * on each registry change; all other message codes are ignored.
 */
package com.calbelio.vdownloader.media.local.localvideo;

import android.os.Handler;
import android.os.Message;

class LocalVideoHandler extends Handler {
    final LocalVideoActivity activity;

    LocalVideoHandler(LocalVideoActivity a) {
        activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.refreshViews();
                break;
            default:
                break;
        }
    }
}
