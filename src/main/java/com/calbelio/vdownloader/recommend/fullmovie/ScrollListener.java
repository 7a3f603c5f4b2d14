/*
 * Fades in the detail page's header colour as the page scrolls. The vertical offset is clamped to
 * 0..245, for example 100 stays 100 and 400 becomes 245, and becomes a themed colour.
 */
package com.calbelio.vdownloader.recommend.fullmovie;

import com.calbelio.vdownloader.skin.SkinResources;
import com.calbelio.vdownloader.utils.ObservableScrollView;

class ScrollListener implements ObservableScrollView.OnScrollListener {

    final MovieDetailPage page;

    ScrollListener(MovieDetailPage page) {
        this.page = page;
    }

    @Override
    public void onScrolled(ObservableScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int tempY = 0;
        if (scrollY < 0) {
            tempY = 0;
        } else if (scrollY > 245) {
            tempY = 245;
        } else {
            tempY = scrollY;
        }

        // Tests the raw scrollY, so any offset of 0 or less clears the header background.
        if (scrollY > 0) {
            int color = SkinResources.getAlphaThemeColor(tempY);
            page.headerView.setBackgroundColor(color);
        } else {
            page.headerView.setBackgroundDrawable(null);
        }
    }
}
