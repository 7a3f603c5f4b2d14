package com.calbelio.vdownloader.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Universal Image Loader options for the app's images, and the image address rule.
 */
public class ImageOptions {

    /** Cached in memory and on disk, with no placeholder (for loads that only fetch a bitmap). */
    public static DisplayImageOptions buildDisplayOptions() {
        return builder().build();
    }

    /** Cached in memory and on disk; the drawable shows while loading, for no address and on failure. */
    public static DisplayImageOptions buildDisplayOptions(int placeholderRes) {
        return builder(placeholderRes).build();
    }

    /** Like buildDisplayOptions(int), with the corners rounded by cornerRadiusPx. */
    public static DisplayImageOptions avatar(int placeholderRes, int cornerRadiusPx) {
        return builder(placeholderRes).displayer(new RoundedBitmapDisplayer(cornerRadiusPx)).build();
    }

    /**
     * The address of a movie image as the loader needs it: trimmed, with spaces encoded as %20.
     * Null stays null.
     */
    public static String buildImageUrl(String url) {
        if (url == null) {
            return null;
        }
        return url.trim().replace(" ", "%20");
    }

    private static DisplayImageOptions.Builder builder() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
    }

    private static DisplayImageOptions.Builder builder(int placeholderRes) {
        return builder().showImageOnLoading(placeholderRes).showImageForEmptyUri(placeholderRes)
                .showImageOnFail(placeholderRes);
    }
}
