/*
 * Handles message 1 from LocalVideoFragmentListener by calling the fragment's refreshAdapter on
 * the handler's looper thread; every other message code is ignored.
 */
package com.calbelio.vdownloader.media.local.localvideo;

import android.os.Handler;
import android.os.Message;

class LocalVideoFragmentHandler extends Handler {
    final LocalVideoBaseFragment fragment;

    LocalVideoFragmentHandler(LocalVideoBaseFragment f) {
        fragment = f;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                fragment.refreshAdapter();
                break;
            default:
                break;
        }
    }
}
