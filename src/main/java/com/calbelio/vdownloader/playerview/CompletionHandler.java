/*
 * Reacts to the end of playback: it leaves fullscreen mode if active, then tells the owner's
 * control listener that playback completed, if one is set.
 */
package com.calbelio.vdownloader.playerview;

import com.calbelio.vdownloader.multicore.player.engine.Player;

class CompletionHandler implements Player.CompletionListener {
    final PlayerVideoView owner;

    CompletionHandler(PlayerVideoView owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(Player player) {
        if (owner.mode == 1) {
            owner.exitFullscreen();
        }
        if (owner.listener != null) {
            owner.listener.onPlayCompleted();
        }
    }
}
