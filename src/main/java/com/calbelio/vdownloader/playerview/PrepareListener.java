/*
 * Forwards the player's prepared callback to the owning view's control listener as onPlayStarted;
 * nothing happens when no listener is set.
 */
package com.calbelio.vdownloader.playerview;

import com.calbelio.vdownloader.multicore.player.engine.Player;

class PrepareListener implements Player.PreparedListener {
    final PlayerVideoView owner;

    PrepareListener(PlayerVideoView owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(Player player) {
        if (owner.listener != null)
            owner.listener.onPlayStarted();
    }
}
