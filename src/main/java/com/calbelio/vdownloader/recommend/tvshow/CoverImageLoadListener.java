package com.calbelio.vdownloader.recommend.tvshow;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.calbelio.vdownloader.BasePage;
import com.calbelio.vdownloader.utils.ImageBlur;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * A detail page's cover (series, movie poster, album, app or game icon): the loaded image,
 * blurred, becomes the background of the page's header block.
 */
public class CoverImageLoadListener implements ImageLoadingListener {
    final BasePage page;
    final int headerId;

    public CoverImageLoadListener(BasePage page, int headerId) {
        this.page = page;
        this.headerId = headerId;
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
        View header = page.findView(headerId);
        if (blurred != null && header != null) {
            header.setBackgroundDrawable(new BitmapDrawable(page.resources, blurred));
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
