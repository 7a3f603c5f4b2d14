/*
 * Tints the detail page header to follow the scroll position, so the header has no background at
 * the very top and a theme color once the content scrolls up.
 */
package com.calbelio.vdownloader.recommend.tvshow;

import com.calbelio.vdownloader.skin.SkinResources;
import com.calbelio.vdownloader.utils.ObservableScrollView;

class DetailScrollListener implements ObservableScrollView.OnScrollListener {
    final TvShowDetailPage page;

    DetailScrollListener(TvShowDetailPage page) {
        this.page = page;
    }

    @Override
    public void onScrolled(ObservableScrollView view, int scrollX, int scrollY, int oldX, int oldY) {
        // The offset is clamped to 0..245 before use, so a jump to 400 still yields 245.
        if (scrollY < 0) {
            scrollY = 0;
        } else if (scrollY > 245) {
            scrollY = 245;
        }
        if (scrollY > 0) {
            int color = SkinResources.getAlphaThemeColor(scrollY);
            page.headerView.setBackgroundColor(color);
        } else {
            page.headerView.setBackgroundDrawable(null);
        }
    }
}
