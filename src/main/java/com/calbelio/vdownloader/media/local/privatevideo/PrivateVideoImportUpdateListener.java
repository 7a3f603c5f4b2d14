/*
 * Passes provider change callbacks to the import screen by posting message 1 to its uiHandler,
 * where PrivateVideoImportHandler turns it into reloadList; nothing is sent while that handler is
 * null.
 */
package com.calbelio.vdownloader.media.local.privatevideo;

import com.calbelio.vdownloader.media.local.common.listener.ProviderListener;

class PrivateVideoImportUpdateListener implements ProviderListener {
    final PrivateVideoImportActivity activity;
    
    PrivateVideoImportUpdateListener(PrivateVideoImportActivity privateVideoImportActivity) {
        activity = privateVideoImportActivity;
    }
    
    @Override
    public void onChanged() {
        if (activity.uiHandler != null) {
            activity.uiHandler.obtainMessage(1).sendToTarget();
        }
    }
}
