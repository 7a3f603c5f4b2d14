/*
 * Handles messages on the thread it was created on; code 1, sent by
 * PrivateVideoImportUpdateListener when the provider reports a change, reloads the import list,
 * and any other code is dropped.
 */
package com.calbelio.vdownloader.media.local.privatevideo;

import android.os.Handler;
import android.os.Message;

class PrivateVideoImportHandler extends Handler {
    final PrivateVideoImportActivity activity;
    
    PrivateVideoImportHandler(PrivateVideoImportActivity privateVideoImportActivity) {
        activity = privateVideoImportActivity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.reloadList();
                break;
            
            default:
                break;
        }
    }
}
