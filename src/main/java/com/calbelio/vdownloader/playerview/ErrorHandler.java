/*
 * Handles player errors much as CompletionHandler handles completion: it leaves fullscreen mode
 * when active, then reports onPlayError to the control listener if one is set, ignoring the error
 * codes.
 */
package com.calbelio.vdownloader.playerview;

import com.calbelio.vdownloader.multicore.player.engine.Player;

class ErrorHandler implements Player.ErrorListener {
    final PlayerVideoView owner;

    ErrorHandler(PlayerVideoView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onError(Player player, int what, int extra) {
        if (owner.mode == 1) {
            owner.exitFullscreen();
        }
        if (owner.listener != null) {
            owner.listener.onPlayError();
        }
        return true;
    }
}
