package com.calbelio.vdownloader.ninegame;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.utils.ImageBlur;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Game icon: the loaded image, blurred, becomes the background of the page's header block.
 */
class IconLoadingListener implements ImageLoadingListener {
    final NineGameDetailPage page;

    IconLoadingListener(NineGameDetailPage page) {
        this.page = page;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        Bitmap blurred = ImageBlur.blurredCopy(loadedImage);
        View header = page.findView(R.id.rlyt_app_top);
        if (blurred != null && header != null) {
            header.setBackgroundDrawable(new BitmapDrawable(page.resources, blurred));
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
