/*
 * Handles messages on the thread whose looper it was created with; message code 1 refreshes the
 * private video list through refreshList, and every other code is ignored.
 */
package com.calbelio.vdownloader.media.local.privatevideo;

import android.os.Handler;
import android.os.Message;

class PrivateVideoHandler extends Handler {
    final PrivateVideoActivity activity;
    
    PrivateVideoHandler(PrivateVideoActivity privateVideoActivity) {
        activity = privateVideoActivity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.refreshList();
                break;
            
            default:
                break;
        }
    }
}
