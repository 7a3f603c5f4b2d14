/*
 * Bounds an LRU cache by the pixel bytes of its bitmaps, not by entry count, so the maxSize that
 * BitmapCache passes is a byte budget.
 */
package com.calbelio.vdownloader.zapya;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {

    final BitmapCache cache;

    BitmapLruCache(BitmapCache owner, int maxSize) {
        super(maxSize);
        this.cache = owner;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return bitmapSize(key, value);
    }

    /**
     * Size is row bytes times height. For example, a 120×100 RGB_565 bitmap gives 240 * 100 =
     * 24,000. A null value counts as 0.
     */
    protected int bitmapSize(String key, Bitmap bitmap) {
        if (bitmap != null) {
            return bitmap.getRowBytes() * bitmap.getHeight();
        } else {
            return 0;
        }
    }
}
