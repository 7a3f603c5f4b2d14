/*
 * Tears playback down when run: reports onPlayStopped to any listener, then releases the owning
 * view's player and receiver.
 */
package com.calbelio.vdownloader.playerview;

class HideRunnable implements Runnable {
    final PlayerVideoView owner;

    HideRunnable(PlayerVideoView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.listener != null) {
            owner.listener.onPlayStopped();
        }
        owner.release();
    }
}
