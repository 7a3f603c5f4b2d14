/*
 * Reacts to a cover image load for the music player activity by painting that activity's
 * background. A loaded bitmap is shown as a blurred background, a failed load shows a fixed
 * drawable, and start or cancel change nothing.
 */
package com.calbelio.vdownloader.player.music;

import android.graphics.Bitmap;
import android.view.View;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.utils.ImageBlur;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class CoverImageListener implements ImageLoadingListener {
    final MusicPlayerActivity activity;

    CoverImageListener(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // A failed load falls back to the bundled background drawable, so the background is never
        // left empty or stale after a failure.
        this.activity.backgroundImage.setImageResource(R.drawable.music_player_background);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // ImageBlur does the blurring and sets the result on the background view, with the
        // activity passed as its context.
        ImageBlur.showBlurredThumbnail(this.activity, loadedImage, this.activity.backgroundImage);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
