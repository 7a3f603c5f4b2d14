/*
 * Shows a track's cover in the music player activity once the thumbnail loader finishes. A real
 * bitmap becomes both the cover and a blurred background, while a default load or a failure shows
 * the default cover drawable and clears the background.
 */
package com.calbelio.vdownloader.player.music;

import android.graphics.Bitmap;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.thumbnail.ThumbnailLoader;
import com.calbelio.vdownloader.media.local.common.model.MediaInfo;
import com.calbelio.vdownloader.media.local.common.util.BitmapUtils;
import com.calbelio.vdownloader.utils.ImageBlur;

class PlayerCoverListener implements ThumbnailLoader.ThumbnailListener {
    final MusicPlayerActivity activity;

    PlayerCoverListener(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(MediaInfo info) {
    }

    @Override
    public void onLoaded(MediaInfo info, Bitmap coverBitmap, boolean defaultload) {
        // When defaultload is set, the given bitmap is not shown; the background is cleared rather
        // than blurred.
        if (defaultload) {
            this.activity.coverImage.setImageResource(R.drawable.image_default_musicplayer);
            this.activity.backgroundImage.setImageBitmap(null);
            return;
        }
        // The cover uses the bitmap after BitmapUtils.toCoverBitmap converts it, but the
        // background blurs the unconverted bitmap.
        this.activity.coverImage.setImageBitmap(BitmapUtils.toCoverBitmap(coverBitmap));
        ImageBlur.showBlurredThumbnail(this.activity, coverBitmap, this.activity.backgroundImage);
    }

    @Override
    public void onFailed(MediaInfo info) {
        this.activity.coverImage.setImageResource(R.drawable.image_default_musicplayer);
        this.activity.backgroundImage.setImageBitmap(null);
    }
}
