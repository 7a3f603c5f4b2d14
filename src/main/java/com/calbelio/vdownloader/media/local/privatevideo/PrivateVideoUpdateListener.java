/*
 * Passes store change callbacks to the list screen by posting message 1 to its handler, which
 * PrivateVideoHandler turns into refreshList; nothing is sent while the handler is null.
 */
package com.calbelio.vdownloader.media.local.privatevideo;

import com.calbelio.vdownloader.media.local.common.listener.ProviderListener;

class PrivateVideoUpdateListener implements ProviderListener {
    final PrivateVideoActivity activity;
    
    PrivateVideoUpdateListener(PrivateVideoActivity privateVideoActivity) {
        activity = privateVideoActivity;
    }
    
    @Override
    public void onChanged() {
        if (activity.handler != null) {
            activity.handler.obtainMessage(1).sendToTarget();
        }
    }
}
