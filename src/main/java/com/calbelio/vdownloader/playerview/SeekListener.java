/*
 * Player seek listener that logs each seek and forwards its position in milliseconds and its
 * status to the danmaku controller; nothing is forwarded when no controller exists.
 */
package com.calbelio.vdownloader.playerview;

import com.calbelio.vdownloader.multicore.player.PlayerListener;
import com.calbelio.vdownloader.multicore.player.log.DebugLog;

class SeekListener implements PlayerListener {
    final PlayerVideoView owner;

    SeekListener(PlayerVideoView owner) {
        this.owner = owner;
    }

    @Override
    public void onSeek(int msec, boolean status) {
        DebugLog.logDebug(PlayerVideoView.TAG, "onSeekTo mesc = " + msec + " status" + status);
        if (owner.danmakuEngine != null) {
            owner.danmakuEngine.onSeek(msec, status);
        }
    }
}
