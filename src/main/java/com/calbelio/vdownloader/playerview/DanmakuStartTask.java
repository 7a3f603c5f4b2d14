/*
 * Deferred task, posted 500 ms after startPlayback, that starts the owning view's danmaku overlay.
 */
package com.calbelio.vdownloader.playerview;

class DanmakuStartTask implements Runnable {
    final PlayerVideoView owner;

    DanmakuStartTask(PlayerVideoView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.startDanmaku();
    }
}
