package com.calbelio.vdownloader.ninegame;

import com.calbelio.vdownloader.skin.SkinResources;
import com.calbelio.vdownloader.utils.ObservableScrollView;

/**
 * Fades the detail page header to a themed color as the user scrolls down.
 * The alpha range 0..245 maps scroll position to background transparency.
 */
class NineGameScrollListener implements ObservableScrollView.OnScrollListener {
    final NineGameDetailPage owner;

    NineGameScrollListener(NineGameDetailPage page) {
        this.owner = page;
    }

    /**
     * Updates header background alpha based on vertical scroll offset.
     */
    @Override
    public void onScrolled(ObservableScrollView scrollView, int x, int y, int dx, int dy) {
        int alpha;
        if (y < 0) {
            alpha = 0;
        } else {
            // The alpha is clamped to 0..245: y = 100 gives 100, and y = 400 gives 245.
            alpha = y > 245 ? 245 : y;
        }

        // At y <= 0 the background is removed entirely rather than painted with alpha 0.
        if (y > 0) {
            int themeColor = SkinResources.getAlphaThemeColor(alpha);
            this.owner.headerView.setBackgroundColor(themeColor);
        } else {
            this.owner.headerView.setBackgroundDrawable(null);
        }
    }
}
