/*
 * A single shared loader for video thumbnails that getInstance creates once and then reuses. A
 * frame is taken from the file at the item's path and cut to 158 by 90. If nothing comes back and
 * the item has a store id above zero, the media store's mini thumbnail is decoded with the
 * loader's RGB_565 options.
 */
package com.calbelio.vdownloader.media.local.common.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.model.MediaInfo;

public class VideoThumbnailLoader extends ThumbnailLoader {

    private static VideoThumbnailLoader instance;
    public static VideoThumbnailLoader getInstance(Context context) {
        if (instance == null)
            instance = new VideoThumbnailLoader(context);
        return instance;
    }

    private VideoThumbnailLoader(Context context) {
        super(context);
    }

    @Override
    protected Bitmap decodeThumbnail(final MediaInfo info) {
        if (info == null)
            return null;
        Bitmap bmp = null;
        try {
            Bitmap thumb = ThumbnailUtils.createVideoThumbnail(info.getMediaPath(), MediaStore.Images.Thumbnails.MINI_KIND);
            // OPTIONS_RECYCLE_INPUT releases the full frame once the scaled copy is made, keeping
            // only the small bitmap in memory.
            bmp = ThumbnailUtils.extractThumbnail(thumb, 158, 90, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            // Fall back to the media store thumbnail
            if (bmp == null && info.getMediaId() > 0)
                bmp = MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), info.getMediaId(), MediaStore.Images.Thumbnails.MINI_KIND, decodeOptions);
        } catch (Throwable e) {
            // Catching Throwable also covers errors such as running out of memory; the null result
            // makes the task fall back to the placeholder.
            e.printStackTrace();
            bmp = null;
        }
        return bmp;
    }

    @Override
    protected int getPlaceholderResId() {
        return R.drawable.image_default_livetv;
    }

}
