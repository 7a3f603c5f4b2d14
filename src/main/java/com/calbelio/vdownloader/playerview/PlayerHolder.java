/*
 * Process-wide holder for the current MediaPlayerCore, created lazily on the first getInstance
 * call. PlayerVideoView.initPlayer stores its new player here and release clears it to null.
 */
package com.calbelio.vdownloader.playerview;

import com.calbelio.vdownloader.multicore.player.MediaPlayerCore;

public class PlayerHolder {
    private static PlayerHolder instance;

    public static synchronized PlayerHolder getInstance() {
        if (instance == null) {
            instance = new PlayerHolder();
        }
        return instance;
    }

    private PlayerHolder() {
    }

    public MediaPlayerCore player;

    public MediaPlayerCore getPlayer() {
        return this.player;
    }

    public void setPlayer(MediaPlayerCore player) {
        this.player = player;
    }

}
