/*
 * Builds a thumbnail from a video file path on a background thread. Back on the main thread, it
 * shows the thumbnail in the given view and stores it in the loader's cache under the given key.
 * ThumbnailLoader.loadFileThumbnail starts it after a cache miss.
 */
package com.calbelio.vdownloader.zapya;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

class FileThumbnailTask extends AsyncTask<String, Integer, Bitmap> {

	final ThumbnailLoader loader;
	final String path;
	final ImageView imageView;
	final String cacheKey;

	FileThumbnailTask(final ThumbnailLoader loader, String path,
			ImageView imageView, String cacheKey) {
		super();
		this.loader = loader;
		this.path = path;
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
     * The params are ignored. The thumbnail comes from the stored path and is fitted to 120 by
     * 100.
     */
    protected Bitmap loadThumbnail(String... params) {
        return ThumbnailLoader.createThumbnail(path, 120, 100);
    }

    /**
     * When no thumbnail could be made (null), the view keeps its current image and nothing is
     * cached.
     */
    protected void showThumbnail(Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            loader.cache.put(cacheKey, bitmap);
        }
    }

}
