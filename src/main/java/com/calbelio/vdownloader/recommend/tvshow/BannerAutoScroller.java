/*
 * Advances the banner pager by one page, wrapping at the end of the fragment's seriesList, and
 * reposts itself on the fragment's handler every 5000 ms. Pages move only while the TV show tab is
 * active and the list is non-empty, but the repost happens either way.
 */
package com.calbelio.vdownloader.recommend.tvshow;

/**
 * Auto-scrolling runnable that advances the banner ViewPager
 * every 5 seconds.
 */
class BannerAutoScroller implements Runnable {

    final TvShowIndexFragment owner;

    BannerAutoScroller(TvShowIndexFragment frag) {
        this.owner = frag;
    }

    @Override
    public void run() {
        try {
            if (owner.headerPager != null && owner.seriesList != null
                    && !owner.seriesList.isEmpty() && owner.isTvShowTabActive()) {
                owner.pagerIndex = (owner.pagerIndex + 1) % owner.seriesList.size();
                owner.headerPager.setCurrentItem(owner.pagerIndex);
            }
            owner.handler.postDelayed(this, 5000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
