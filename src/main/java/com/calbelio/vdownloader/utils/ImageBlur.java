package com.calbelio.vdownloader.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Blurred backgrounds made from a cover image.
 */
public class ImageBlur {
    private static final int SAMPLE_WIDTH = 60;
    private static final int RADIUS = 4;

    /**
     * Shows a blurred copy of source in target: the image is shrunk to a small width and box
     * blurred. The source bitmap is not changed. A null or recycled source clears the view.
     */
    public static void showBlurredThumbnail(Activity activity, Bitmap source, ImageView target) {
        if (target == null) {
            return;
        }
        target.setImageBitmap(blurredCopy(source));
    }

    /**
     * The blurred copy showBlurredThumbnail shows, or null for a null or recycled source; the
     * detail pages lay it under their headers.
     */
    public static Bitmap blurredCopy(Bitmap source) {
        if (source == null || source.isRecycled() || source.getWidth() <= 0) {
            return null;
        }
        Bitmap small = BitmapScaler.scaleToWidth(source, Math.min(SAMPLE_WIDTH, source.getWidth()));
        Bitmap blurred = small.copy(Bitmap.Config.ARGB_8888, true);
        small.recycle();
        return blur(blurred);
    }

    /** Two-pass box blur in place. */
    static Bitmap blur(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        boxPass(pixels, tmp, h, w, w, 1);
        boxPass(tmp, pixels, w, h, 1, w);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages each pixel with its RADIUS neighbours along one direction: lines lines of len
     * pixels, stride apart, with step between neighbours (rows: h, w, w, 1; columns: w, h, 1, w).
     */
    private static void boxPass(int[] in, int[] out, int lines, int len, int stride, int step) {
        for (int line = 0; line < lines; line++) {
            int base = line * stride;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(len - 1, i + RADIUS); k++) {
                    int p = in[base + k * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                    n++;
                }
                out[base + i * step] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
