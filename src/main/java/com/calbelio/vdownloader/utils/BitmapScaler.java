package com.calbelio.vdownloader.utils;

import android.graphics.Bitmap;

/**
 * Bitmap resizing.
 */
public class BitmapScaler {

    /**
     * A new bitmap of the given width, the height keeping the aspect ratio. It is always a separate
     * bitmap, so the caller may recycle the source.
     */
    public static Bitmap scaleToWidth(Bitmap bitmap, int width) {
        if (bitmap == null || bitmap.getWidth() <= 0 || width <= 0) {
            return null;
        }
        int height = Math.max(1, Math.round(bitmap.getHeight() * (width / (float) bitmap.getWidth())));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        return scaled != bitmap ? scaled : bitmap.copy(bitmap.getConfig(), false);
    }
}
