/*
 * Advances the fragment's movie banner by one page every five seconds while the movie tab is on
 * top, then reposts itself on the fragment's handler so the cycle continues.
 */
package com.calbelio.vdownloader.recommend.fullmovie;

class AutoScrollTask implements Runnable {
    final FullMovieFragment fragment;

    AutoScrollTask(FullMovieFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            if (fragment.bannerPager != null && fragment.movies != null && !fragment.movies.isEmpty()) {
                if (fragment.isInMovieTab()) {
                    fragment.currentBannerIndex++;
                    // The modulo wraps past the last movie: with three movies, index 2 becomes 3
                    // and then 0.
                    fragment.currentBannerIndex = fragment.currentBannerIndex % fragment.movies.size();
                    fragment.bannerPager.setCurrentItem(fragment.currentBannerIndex);
                }
            }
            fragment.handler.postDelayed(this, 5000L);
        } catch (Exception e) {
            // An exception here skips the repost above, so the cycle stops.
            e.printStackTrace();
        }
    }
}
