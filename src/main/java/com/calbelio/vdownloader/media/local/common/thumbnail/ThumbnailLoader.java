/*
 * Maps a media item to a cache key, serves bitmaps from a BitmapCache and starts a background task
 * on a cache miss. loadInto feeds an ImageView through CachedThumbnailTask, and load reports to a
 * ThumbnailListener through CallbackThumbnailTask. Both tasks call the subclass's decodeThumbnail
 * and cache the result, or the placeholder on failure.
 */
package com.calbelio.vdownloader.media.local.common.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.calbelio.vdownloader.media.local.common.model.MediaInfo;
import com.calbelio.vdownloader.media.local.common.util.TaskExecutor;
import com.calbelio.vdownloader.zapya.BitmapCache;

import java.util.ArrayList;
import java.util.List;

public abstract class ThumbnailLoader {

    public interface ThumbnailListener {
        void onStart(MediaInfo info);
        void onLoaded(MediaInfo info, Bitmap bitmap, boolean defaultThumb);
        void onFailed(MediaInfo info);
    }

    protected Context context;

    protected BitmapCache cache;
    protected BitmapFactory.Options decodeOptions;
    protected List<ThumbnailListener> listeners;

    protected Bitmap placeholder;

    protected ThumbnailLoader(Context context) {
        this.context = context;

        cache = new BitmapCache(context);

        // RGB_565 uses two bytes per pixel instead of four, halving memory for thumbnails that
        // need no alpha.
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inDither = false;
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;

        listeners = new ArrayList<ThumbnailListener>();

        // Calls the subclass's getPlaceholderResId from inside the base constructor, so the
        // override must not depend on fields the subclass sets itself.
        placeholder = BitmapFactory.decodeResource(context.getResources(), getPlaceholderResId());
    }

    protected abstract Bitmap decodeThumbnail(final MediaInfo info);
    protected abstract int getPlaceholderResId();

    protected String keyFor(String path) {
        return path == null ? null : String.valueOf(path.hashCode());
    }

    // Media with a store id is keyed by id, otherwise by its path.
    protected String keyFor(MediaInfo info) {
        // Id 42 gives keyFor("42"), whose hash yields "1662". An item with no id is keyed by the
        // hash of its path, and a null path gives a null key.
        if (info == null)
            return null;
        else if (info.getMediaId() > 0)
            return keyFor(String.valueOf(info.getMediaId()));
        else
            return keyFor(info.getMediaPath());
    }

    public boolean loadInto(final MediaInfo info, final ImageView view) {
        if (cache == null || info == null || view == null)
            return false;

        String key = keyFor(info);
        // The key is recorded before any early exit, so a task still running for this view's
        // earlier item sees that it is stale and leaves the view alone.
        CachedThumbnailTask.latestKeys.put(view, key);

        if (key == null) {
            view.setImageBitmap(placeholder);
        } else {
            Bitmap bmp = cache.get(key);
            if (bmp != null) {
                view.setImageBitmap(bmp);
                return true;
            } else {
                CachedThumbnailTask task = new CachedThumbnailTask(this, view, info, key);
                TaskExecutor<Void> executor = new TaskExecutor<>();
                // Returns true on a cache hit or when the task was handed to the executor; a null
                // key shows the placeholder and returns false.
                return executor.execute(task, true, new Void[0]);
            }
        }

        return false;
    }

    public boolean load(final MediaInfo info, ThumbnailListener listener) {
        if (cache == null || info == null || listener == null)
            return false;

        listener.onStart(info);

        String key = keyFor(info);

        if (key == null) {
            listener.onFailed(info);
        } else {
            Bitmap bmp = cache.get(key);
            if (bmp != null) {
                // A cached placeholder is recognised by identity, so defaultThumb is true when an
                // earlier decode failed for this key.
                listener.onLoaded(info, bmp, bmp == placeholder);
                return true;
            } else {
                CallbackThumbnailTask task = new CallbackThumbnailTask(this, info, listener, key);
                TaskExecutor<Void> executor = new TaskExecutor<>();
                return executor.execute(task, true, new Void[0]);
            }
        }

        return false;
    }

}
