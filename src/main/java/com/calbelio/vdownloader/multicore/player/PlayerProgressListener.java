package com.calbelio.vdownloader.multicore.player;

/**
 * Told when playback of a MediaPlayerCore pauses.
 */
public interface PlayerProgressListener {
    void onPause();
}
