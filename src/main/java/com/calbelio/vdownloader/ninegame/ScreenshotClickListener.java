/*
 * Opens a screenshot viewer at the clicked thumbnail. The thumbnail's position is the Integer tag
 * that addScreenshots set on the ImageView.
 */
package com.calbelio.vdownloader.ninegame;

import android.view.View;
import android.widget.ImageView;

import com.calbelio.vdownloader.nineapps.ScreenshotViewerPage;

/**
 * Opens a ScreenshotViewerPage when a screenshot thumbnail is clicked.
 */
class ScreenshotClickListener implements View.OnClickListener {
    final ImageView imageView;
    final String[] screenshotUrls;
    final NineGameDetailPage owner;

    ScreenshotClickListener(NineGameDetailPage page, ImageView imageView, String[] urls) {
        super();
        this.owner = page;
        this.imageView = imageView;
        this.screenshotUrls = urls;
    }

    @Override
    public void onClick(View v) {
        // The list is re-split from the page's current detail at click time. The array captured at
        // construction is used only when that split yields nothing.
        String[] urls = this.owner.detail.getScreenshots().split(",");
        int index = ((Integer) this.imageView.getTag()).intValue();
        if (urls != null && urls.length > 0) {
            ScreenshotViewerPage viewer = new ScreenshotViewerPage(this.owner.activity, urls, index);
            viewer.hideAndShowPrevious(false);
        } else {
            ScreenshotViewerPage viewer = new ScreenshotViewerPage(this.owner.activity, this.screenshotUrls, index);
            viewer.hideAndShowPrevious(false);
        }
    }
}
