/*
 * Forwards seek results from the core player: the action listener gets only the status flag, while
 * the danmaku overlay gets the target milliseconds and the status so it moves to the same
 * position.
 */
package com.calbelio.vdownloader.newplayer.controller2;

import com.calbelio.vdownloader.multicore.player.PlayerListener;
import com.calbelio.vdownloader.multicore.player.log.DebugLog;

class PlayerSeekListener implements PlayerListener {
    final PlayerController player;

    PlayerSeekListener(PlayerController player) {
        this.player = player;
    }

    @Override
    public void onSeek(int msec, boolean status) {
        DebugLog.logDebug(PlayerController.TAG, "onSeekTo mesc = " + msec+" status"+status);
        if (player.actionListener != null) {
            player.actionListener.onSeek(status);
        }
        if (player.danmaku != null) {
            player.danmaku.onSeek(msec,status);
        }
    }
}
