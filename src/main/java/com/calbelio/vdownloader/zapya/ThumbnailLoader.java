/*
 * Loads list thumbnails either by media store id or by file path. It checks the shared BitmapCache
 * first. On a miss it starts an async task that builds the thumbnail, shows it and caches it.
 * VideoThumbnailTask reads the decode options set up here.
 */
package com.calbelio.vdownloader.zapya;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.widget.ImageView;

public class ThumbnailLoader {

	Context context;
	BitmapCache cache;
	BitmapFactory.Options decodeOptions;

	public ThumbnailLoader(Context context) {
		this.context = context;
		cache = new BitmapCache(context);
		decodeOptions = new BitmapFactory.Options();
		decodeOptions.inDither = false;
		// RGB_565 uses 2 bytes per pixel, half of ARGB_8888, so each cached media store thumbnail
		// takes less memory.
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
	}

	/**
	 * A cache hit sets the image at once. On a miss the view keeps its current image until the
	 * task finishes.
	 */
	public void loadVideoThumbnail(int id, ImageView imageView) {
		// The key is the decimal string of the hash code of the id's text. For example, id 7 gives
		// "7".hashCode() = 55, so the key is "55".
		final String key = String.valueOf(String.valueOf(id).hashCode());
		
		final Bitmap cached = cache.get(key);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}

		VideoThumbnailTask task =
                new VideoThumbnailTask(ThumbnailLoader.this,id, imageView, key);
        task.execute();
	}
	
	public void loadFileThumbnail(String path, ImageView imageView) {
		// String.valueOf turns a null path into "null" before hashing.
		final String key = String.valueOf(String.valueOf(path).hashCode());
		
		final Bitmap cached = cache.get(key);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}

		FileThumbnailTask task =
                new FileThumbnailTask(ThumbnailLoader.this,path, imageView, key);
        task.execute();
	}

	/**
	 * Takes a MINI_KIND frame from the video file, then scales and crops it to width by height.
	 * The OPTIONS_RECYCLE_INPUT flag recycles the intermediate frame.
	 */
	static Bitmap createThumbnail(String path,int width, int height) {
		Bitmap bitmap = null;
		bitmap = ThumbnailUtils.createVideoThumbnail(path,
				MediaStore.Video.Thumbnails.MINI_KIND);
		return ThumbnailUtils.extractThumbnail(bitmap,
				width, height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}
}
