/*
 * Decodes one thumbnail in the background for ThumbnailLoader.load and reports the outcome to a
 * ThumbnailListener instead of a view. load has already called onStart, so nothing happens before
 * the decode.
 */
package com.calbelio.vdownloader.media.local.common.thumbnail;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.calbelio.vdownloader.media.local.common.model.MediaInfo;

class CallbackThumbnailTask extends AsyncTask<Void, Void, Bitmap> {

    final ThumbnailLoader owner;
    final MediaInfo info;
    final ThumbnailLoader.ThumbnailListener listener;
    final String key;

    CallbackThumbnailTask(ThumbnailLoader owner, MediaInfo info, ThumbnailLoader.ThumbnailListener listener, String key) {
        this.owner = owner;
        this.info = info;
        this.listener = listener;
        this.key = key;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return decodeInBackground(params);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        deliverBitmap(bitmap);
    }

    protected Bitmap decodeInBackground(Void... params) {
        return owner.decodeThumbnail(info);
    }

    /**
     * On a null result the listener hears onFailed while the placeholder is still cached. A later
     * load of the same key therefore reports onLoaded with defaultThumb true instead of failing.
     */
    protected void deliverBitmap(Bitmap bmp) {
        if (bmp == null) {
            bmp = owner.placeholder;
            listener.onFailed(info);
        } else {
            listener.onLoaded(info, bmp, false);
        }
        owner.cache.put(key, bmp);
    }

}
