package com.calbelio.vdownloader.player.music;

import android.graphics.Bitmap;
import android.view.View;

import com.calbelio.vdownloader.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * puts a track's downloaded cover into the notification; a failed load falls back to the bundled
 * album image, as for local files
 */
class ImageLoadCallback implements ImageLoadingListener {
    final MusicPlayerService service;

    ImageLoadCallback(MusicPlayerService service) {
        this.service = service;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        MusicPlayerService.applyCoverResource(this.service, R.drawable.image_music_album_default_middle);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        MusicPlayerService.applyCoverBitmap(this.service, loadedImage);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
