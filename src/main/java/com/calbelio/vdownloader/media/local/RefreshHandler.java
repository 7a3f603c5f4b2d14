/*
 * Runs refresh requests on this Handler's Looper thread: message code 1 calls the owning
 * fragment's refreshCounts, and any other code is ignored.
 */
package com.calbelio.vdownloader.media.local;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final LocalMediaFragment owner;

    RefreshHandler(LocalMediaFragment owner) { this.owner = owner; }
    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
        case 1:
            owner.refreshCounts(); break;
        default: break;
        }
    }

}
