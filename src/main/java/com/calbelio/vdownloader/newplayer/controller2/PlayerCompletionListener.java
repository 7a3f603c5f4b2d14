/*
 * Forwards the engine's completion event to the controller's action listener, with a position of
 * 0, and then stops the danmaku overlay; a null listener or overlay is skipped.
 */
package com.calbelio.vdownloader.newplayer.controller2;

import com.calbelio.vdownloader.multicore.player.log.DebugLog;
import com.calbelio.vdownloader.multicore.player.engine.Player;

class PlayerCompletionListener implements Player.CompletionListener {
    final PlayerController player;

    PlayerCompletionListener(PlayerController player) {
        this.player = player;
    }

    @Override
    public void onCompletion(Player mp) {
        DebugLog.logDebug(PlayerController.TAG, "onCompletion");
        if (player.actionListener != null) {
            player.actionListener.onCompletion(0L);
        }
        if (player.danmaku != null) {
            player.danmaku.onStop();
        }
    }
}
