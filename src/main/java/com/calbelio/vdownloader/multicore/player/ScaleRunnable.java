package com.calbelio.vdownloader.multicore.player;

/**
 * Fits the picture to the player's new size after the layout pass that changed it.
 */
class ScaleRunnable implements Runnable {
    final MediaPlayerCore player;

    ScaleRunnable(MediaPlayerCore player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.applyScale();
    }
}
