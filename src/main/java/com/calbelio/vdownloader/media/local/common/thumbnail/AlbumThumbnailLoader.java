/*
 * A single shared loader that shows album art for audio items, with the default album image as
 * placeholder. getInstance builds it on the first call with the given context and returns that
 * same object afterwards.
 */
package com.calbelio.vdownloader.media.local.common.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.model.MediaInfo;
import com.calbelio.vdownloader.media.local.common.util.MediaFileUtils;

public class AlbumThumbnailLoader extends ThumbnailLoader {

    private static AlbumThumbnailLoader instance;
    public static AlbumThumbnailLoader getInstance(Context context) {
        if (instance == null)
            instance = new AlbumThumbnailLoader(context);
        return instance;
    }

    private AlbumThumbnailLoader(Context context) {
        super(context);
    }

    @Override
    protected Bitmap decodeThumbnail(MediaInfo info) {
        Bitmap bitmap;
        try {
            // Only items with a store id above zero get art. A null item, an id of 0 or a failed
            // lookup all give null, which the tasks then replace with the placeholder.
            bitmap = (info == null) ? null :
                     (info.getMediaId() > 0) ?
                     MediaFileUtils.loadAlbumArt(context, info.getMediaId(), info.getMediaAlbumId(), false, false) :
                     null;
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    @Override
    protected int getPlaceholderResId() {
        return R.drawable.image_music_album_default_small;
    }

}
