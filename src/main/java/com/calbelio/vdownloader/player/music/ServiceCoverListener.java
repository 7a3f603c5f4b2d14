/*
 * Passes a loaded track cover to the music service through its static apply methods, using the
 * default album drawable instead when the loader fell back to a default or failed. The start
 * callback does nothing.
 */
package com.calbelio.vdownloader.player.music;

import android.graphics.Bitmap;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.thumbnail.ThumbnailLoader;
import com.calbelio.vdownloader.media.local.common.model.MediaInfo;

class ServiceCoverListener implements ThumbnailLoader.ThumbnailListener {
    final MusicPlayerService service;

    ServiceCoverListener(MusicPlayerService musicPlayerService) {
        this.service = musicPlayerService;
    }

    @Override
    public void onStart(MediaInfo info) {
    }

    @Override
    public void onLoaded(MediaInfo info, Bitmap coverBitmap, boolean defaultload) {
        // A default load ignores the given bitmap and uses the same drawable as a failure.
        if (defaultload) {
            MusicPlayerService.applyCoverResource(this.service, R.drawable.image_music_album_default_middle);
        } else {
            MusicPlayerService.applyCoverBitmap(this.service, coverBitmap);
        }
    }

    @Override
    public void onFailed(MediaInfo info) {
        MusicPlayerService.applyCoverResource(this.service, R.drawable.image_music_album_default_middle);
    }
}
