/*
 * Receives thumbnail-load callbacks for the mini player and puts the result into the controller's
 * albumCover view. It falls back to the small default music-player drawable when the loader
 * reports a default image or a failure.
 */
package com.calbelio.vdownloader.player.music;

import android.graphics.Bitmap;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.thumbnail.ThumbnailLoader;
import com.calbelio.vdownloader.media.local.common.model.MediaInfo;

/**
 * The type Mini player image listener.
 */
class MiniPlayerImageListener implements ThumbnailLoader.ThumbnailListener
{
    /**
     * Nothing is shown while loading; the view keeps its current image.
     */
    @Override
    public void onStart(MediaInfo mediaInfo)
    {

    }

    @Override
    public void onLoaded(MediaInfo mediaInfo, Bitmap bitmap, boolean defaultImage)
    {
        // When the loader flags its result as a default image, the bundled drawable is used
        // instead of the bitmap it passed.
        if (defaultImage)
        {
            controller.albumCover.setImageResource(R.drawable.image_default_musicplayer_small);
        }
        else
        {
            controller.albumCover.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onFailed(MediaInfo mediaInfo)
    {
        controller.albumCover.setImageResource(R.drawable.image_default_musicplayer_small);
    }


    /**
     * The Controller.
     */
    final MusicMiniPlayerController controller;

    /**
     * Instantiates a new Mini player image listener.
     *
     * @param controller the controller
     */
    MiniPlayerImageListener(MusicMiniPlayerController controller)
    {
        this.controller = controller;
    }
}
