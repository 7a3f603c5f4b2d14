package com.calbelio.vdownloader.multicore.player;

/**
 * Told each time a MediaPlayerCore starts playing (first start and every resume).
 */
public interface PlayerEventListener {
    void onPlay();
}
