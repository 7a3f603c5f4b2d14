/*
 * A single shared video thumbnail loader that uses the live TV default image as its placeholder.
 * decodeThumbnail grabs a frame from the file path, then crops and scales it to 158 by 90. Only
 * when that yields no bitmap and the item has a store id does it read the store's thumbnail.
 */
package com.calbelio.vdownloader.media.local.common.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.model.MediaInfo;

public class FallbackVideoThumbnailLoader extends ThumbnailLoader {

    private static FallbackVideoThumbnailLoader instance;
    public static FallbackVideoThumbnailLoader getInstance(Context context) {
        if (instance == null)
            instance = new FallbackVideoThumbnailLoader(context);
        return instance;
    }

    private FallbackVideoThumbnailLoader(Context context) {
        super(context);
    }

    @Override
    protected Bitmap decodeThumbnail(final MediaInfo info) {
        if (info == null)
            return null;
        Bitmap bmp = null;
        try {
            // MINI_KIND asks for the small frame size. The recycle option frees the grabbed frame
            // once the scaled copy exists, since only the 158 by 90 copy is kept.
            Bitmap thumb = ThumbnailUtils.createVideoThumbnail(info.getMediaPath(), MediaStore.Images.Thumbnails.MINI_KIND);
            bmp = ThumbnailUtils.extractThumbnail(thumb, 158, 90, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            // Fall back to the media store thumbnail
            if (bmp == null && info.getMediaId() > 0)
                bmp = MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), info.getMediaId(), MediaStore.Images.Thumbnails.MINI_KIND, decodeOptions);
        } catch (Throwable e) {
            // Any Throwable, including running out of memory while decoding, ends in a null
            // result, so the caller shows the placeholder.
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
