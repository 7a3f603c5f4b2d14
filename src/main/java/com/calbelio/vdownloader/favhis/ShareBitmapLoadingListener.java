/*
 * Image-loader callback that passes the outcome of a thumbnail load to
 * ShareHelper.saveBitmapInBackground, together with the share title, share URL and the task's
 * video id.
 */
package com.calbelio.vdownloader.favhis;

import android.graphics.Bitmap;
import android.view.View;

import com.calbelio.vdownloader.download.VideoTask;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ShareBitmapLoadingListener implements ImageLoadingListener {
    final ShareHelper shareHelper;
    final String shareTitle;
    final String shareUrl;
    final VideoTask task;

    ShareBitmapLoadingListener(ShareHelper shareHelper, String shareTitle, String shareUrl, VideoTask task) {
        this.shareHelper = shareHelper;
        this.shareTitle = shareTitle;
        this.shareUrl = shareUrl;
        this.task = task;
    }

    /**
     * Nothing to do when loading begins; only completion or failure moves the share forward.
     */
    public void onLoadingStarted(String imageUri, View view) {
    }

    /**
     * A failed load does not stop the flow: the same call is made with a null bitmap in place of
     * the image.
     */
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        this.shareHelper.saveBitmapInBackground(null, this.shareTitle, this.shareUrl, this.task.videoItem.getId());
    }

    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        this.shareHelper.saveBitmapInBackground(loadedImage, this.shareTitle, this.shareUrl, this.task.videoItem.getId());
    }

    /**
     * A cancelled load calls nothing, so the share does not continue from this listener.
     */
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
