/*
 * Tints the album page's header bar with the theme color as the page scrolls down. Opacity grows
 * with the scroll offset, and the background is cleared at the top.
 */
package com.calbelio.vdownloader.recommend.music;

import com.calbelio.vdownloader.skin.SkinResources;
import com.calbelio.vdownloader.utils.ObservableScrollView;

class HeaderScrollListener implements ObservableScrollView.OnScrollListener {
    final MusicDetailPage detailPage;

    HeaderScrollListener(MusicDetailPage page) {
        detailPage = page;
    }

    @Override
    public void onScrolled(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
        int max = 245;
        // Alpha follows y, capped at 245. For example, y=100 gives 100 and y=600 gives 245. Any y
        // ≤ 0 takes the else branch and removes the tint.
        int alpha = y < 0? 0 : (y > max ? max : y);
        if (y > 0) {
            int color = SkinResources.getAlphaThemeColor(alpha);
            detailPage.v_mdp_header.setBackgroundColor(color);
        } else {
            detailPage.v_mdp_header.setBackgroundDrawable(null);
        }
    }
}
