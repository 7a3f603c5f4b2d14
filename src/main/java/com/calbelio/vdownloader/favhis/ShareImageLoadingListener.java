/*
 * Image-loader callback that passes the outcome of a thumbnail load to the static
 * ShareHelper.saveBitmapWithTitle along with the share title, URL and video id, so no ShareHelper
 * instance is needed.
 */
package com.calbelio.vdownloader.favhis;

import android.graphics.Bitmap;
import android.view.View;

import com.calbelio.vdownloader.download.VideoTask;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class ShareImageLoadingListener implements ImageLoadingListener {
    final String shareTitle;
    final String shareUrl;
    final VideoTask task;

    ShareImageLoadingListener(String shareTitle, String shareUrl, VideoTask task) {
        this.shareTitle = shareTitle;
        this.shareUrl = shareUrl;
        this.task = task;
    }

    public void onLoadingStarted(String imageUri, View view) {
    }

    /**
     * Failure still makes the same call, with a null bitmap in place of the image.
     */
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        ShareHelper.saveBitmapWithTitle(null, this.shareTitle, this.shareUrl, this.task.videoItem.getId());
    }

    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        ShareHelper.saveBitmapWithTitle(loadedImage, this.shareTitle, this.shareUrl, this.task.videoItem.getId());
    }

    /**
     * Start and cancel events are ignored, so a cancelled load never reaches ShareHelper.
     */
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
