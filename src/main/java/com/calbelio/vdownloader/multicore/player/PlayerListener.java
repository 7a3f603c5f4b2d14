package com.calbelio.vdownloader.multicore.player;

/**
 * Told of every seek a MediaPlayerCore makes.
 */
public interface PlayerListener {
    /**
     * msec is the target position; status is true when the user asked for the seek.
     */
    void onSeek(int msec, boolean status);
}
