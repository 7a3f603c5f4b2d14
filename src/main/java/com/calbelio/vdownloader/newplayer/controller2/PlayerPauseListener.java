/*
 * Relays the core player's pause callback to the controller's action listener after logging it;
 * with no listener set, the event is only logged.
 */
package com.calbelio.vdownloader.newplayer.controller2;

import com.calbelio.vdownloader.multicore.player.PlayerProgressListener;
import com.calbelio.vdownloader.multicore.player.log.DebugLog;

class PlayerPauseListener implements PlayerProgressListener {
    final PlayerController player;

    PlayerPauseListener(PlayerController player) {
        this.player = player;
    }
    //播放暂停
    @Override
    public void onPause() {
        DebugLog.logDebug(PlayerController.TAG, "onPause");
        if (player.actionListener != null) {
            player.actionListener.onPause();
        }
    }
}
