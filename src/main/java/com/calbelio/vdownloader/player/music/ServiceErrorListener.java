/*
 * Recovers from a MediaPlayer error in the service. It broadcasts the error, reports it with the
 * what and extra codes, and replaces the failed player with a new one. It then marks the current
 * track paused and moves on to the next track. Returning true tells MediaPlayer the error was
 * handled, so no completion callback follows.
 */
package com.calbelio.vdownloader.player.music;

import android.media.MediaPlayer;

class ServiceErrorListener implements MediaPlayer.OnErrorListener {
    final MusicPlayerService service;

    ServiceErrorListener(MusicPlayerService service) {
        this.service = service;
    }


    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        try {
            MusicPlayerManager.getInstance().broadcastAction(this.service, "com.calbelio.vdownloader.action.MUSIC_PLAY_ERROR");
            String errorinfo = "error what:" + what + " extra:" + extra;
            MusicPlayerManager.getInstance().reportPlayError(errorinfo);
            if (this.service.mediaPlayer != null) {
                try {
                    // stop can throw IllegalStateException on a player in an error state; catching
                    // it here lets release still run.
                    this.service.mediaPlayer.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                this.service.mediaPlayer.release();
                this.service.mediaPlayer = null;
                // Both the service's and the manager's player references are cleared before
                // setupPlayer builds a new one.
                MusicPlayerManager.getInstance().releasePlayer();
                this.service.setupPlayer();
            }

            // Marking the track paused makes startItem skip it from now on, and once every track
            // is marked, playback stops.
            MusicPlayerManager.getInstance().getCurrentItem().setPaused(true);
            MusicPlayerManager.getInstance().playNext();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
