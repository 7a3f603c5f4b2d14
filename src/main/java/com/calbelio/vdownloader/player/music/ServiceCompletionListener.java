/*
 * When a track finishes, rewinds the service's player, updates its notification, broadcasts
 * completion and lets the manager pick the next track.
 */
package com.calbelio.vdownloader.player.music;

import android.media.MediaPlayer;

class ServiceCompletionListener implements MediaPlayer.OnCompletionListener {
    final MusicPlayerService service;

    ServiceCompletionListener(MusicPlayerService musicPlayerService) {
        this.service = musicPlayerService;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        this.service.progress = 0;
        this.service.mediaPlayer.seekTo(0);
        this.service.updateNotification();
        MusicPlayerManager.getInstance().broadcastAction(this.service, "com.calbelio.vdownloader.action.MUSIC_COMPLETION");
        // Direction 1 here means mode 2 replays the same track, while mode 1 moves to the next one
        // with wrap-around.
        MusicPlayerManager.getInstance().jumpToNext();
    }
}
