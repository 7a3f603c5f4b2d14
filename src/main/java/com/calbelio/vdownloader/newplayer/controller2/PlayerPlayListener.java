/*
 * Relays the core player's play event to the controller's action listener after logging it; when
 * the listener is null the event is only logged.
 */
package com.calbelio.vdownloader.newplayer.controller2;

import com.calbelio.vdownloader.multicore.player.PlayerEventListener;
import com.calbelio.vdownloader.multicore.player.log.DebugLog;

class PlayerPlayListener implements PlayerEventListener {
    final PlayerController player;

    PlayerPlayListener(PlayerController player) {
        this.player = player;
    }

    @Override
    public void onPlay() {
        DebugLog.logDebug(PlayerController.TAG, "onPlay");
        if (player.actionListener != null) {
            player.actionListener.onPlay();
        }
    }
}
