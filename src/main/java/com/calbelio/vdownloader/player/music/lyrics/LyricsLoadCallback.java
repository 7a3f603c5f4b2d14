/*
 * Receives the lyrics fetch result and moves the UI update onto the main thread.
 */
package com.calbelio.vdownloader.player.music.lyrics;

import android.app.Activity;

class LyricsLoadCallback implements LrcCache.LyricsCallback {
    final LyricsPanel owner;

    LyricsLoadCallback(LyricsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onLyrics(LrcEntity entity) {
            if (owner.lrcTextView == null || owner.context == null){
                return;
            }

        ((Activity) owner.context).runOnUiThread(new LyricsUiUpdater(this,entity));
    }
}
