/*
 * Progress listener installed by initPlayer whose only reaction, to a pause, is a debug log entry
 * under the PlayerVideoView tag; it changes no state.
 */
package com.calbelio.vdownloader.playerview;

import com.calbelio.vdownloader.multicore.player.PlayerProgressListener;
import com.calbelio.vdownloader.multicore.player.log.DebugLog;

class PauseListener implements PlayerProgressListener {
    final PlayerVideoView owner;

    PauseListener(PlayerVideoView owner) {
        this.owner = owner;
    }

    @Override
    public void onPause() {
        DebugLog.logDebug("PlayerVideoView", "onPause");
    }
}
