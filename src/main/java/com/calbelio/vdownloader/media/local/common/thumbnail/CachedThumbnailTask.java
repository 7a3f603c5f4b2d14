/*
 * Decodes one thumbnail off the UI thread for an ImageView. It shows the placeholder first, asks
 * the owning loader to decode, then shows and caches the result.
 */
package com.calbelio.vdownloader.media.local.common.thumbnail;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

import com.calbelio.vdownloader.media.local.common.model.MediaInfo;

class CachedThumbnailTask extends AsyncTask<Void, Void, Bitmap> {

    /** Latest key requested for each view; only touched on the UI thread. */
    static final Map<ImageView, String> latestKeys = new WeakHashMap<ImageView, String>();

    final ThumbnailLoader owner;
    final ImageView view;
    final MediaInfo info;
    final String key;

    CachedThumbnailTask(ThumbnailLoader owner, ImageView view, MediaInfo info, String key) {
        this.owner = owner;
        this.view = view;
        this.info = info;
        this.key = key;
    }

    @Override
    protected void onPreExecute() {
        view.setImageBitmap(owner.placeholder);
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return decodeInBackground(params);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        showBitmap(bitmap);
    }

    protected Bitmap decodeInBackground(Void... params) {
        return owner.decodeThumbnail(info);
    }

    protected void showBitmap(Bitmap bmp) {
        if (bmp == null)
            bmp = owner.placeholder;
        // A view reused for another item gets a newer key from loadInto, so this check stops a
        // late result from overwriting it; the bitmap is still cached under its own key.
        if (key.equals(latestKeys.get(view)))
            view.setImageBitmap(bmp);
        // A failed decode stores the placeholder, so later requests for this key hit the cache and
        // skip decoding.
        owner.cache.put(key, bmp);
    }

}
