/*
 * Fetches the media store mini thumbnail for a video id on a background thread, decoding with the
 * loader's RGB_565 options. Back on the main thread it shows the thumbnail and caches it.
 * ThumbnailLoader.loadVideoThumbnail starts it after a cache miss.
 */
package com.calbelio.vdownloader.zapya;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

class VideoThumbnailTask extends AsyncTask<String, Integer, Bitmap> {

	final ThumbnailLoader loader;
	final int videoId;
	final ImageView imageView;
	final String cacheKey;

	VideoThumbnailTask(final ThumbnailLoader loader,
                       int videoId, ImageView imageView, String cacheKey)  {
        super();
        this.loader = loader;
        this.videoId = videoId;
        this.imageView = imageView;
        this.cacheKey = cacheKey;
    }
	
	@Override
    protected Bitmap doInBackground(String... params) {
        return loadThumbnail(params);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        showThumbnail(bitmap);
    }

    /**
     * The params are ignored and only videoId is used. A null result means the view is left
     * unchanged.
     */
    protected Bitmap loadThumbnail(String... params) {
        return MediaStore.Video.Thumbnails.getThumbnail(loader.context.getContentResolver(),
                videoId, MediaStore.Video.Thumbnails.MINI_KIND, loader.decodeOptions);
    }

    /**
     * Runs on the main thread. The view is updated first and the bitmap then cached under the key
     * the loader computed.
     */
    protected void showThumbnail(Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            loader.cache.put(cacheKey, bitmap);
        }
    }
}
