/*
 * Pauses the service's playback when run, but only if the manager's playState reads 2; any other
 * state leaves playback alone.
 */
package com.calbelio.vdownloader.player.music;

class StatePollRunnable implements Runnable {
    final MusicPlayerService service;

    StatePollRunnable(MusicPlayerService musicPlayerService) {
        this.service = musicPlayerService;
    }

    @Override
    public void run() {
        if (MusicPlayerManager.getInstance().getPlayState() == 2) {
            this.service.pausePlayback();
        }
    }
}
