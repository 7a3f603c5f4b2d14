/*
 * Handles a tap on the banner. It looks up the movie at the fragment's current banner index and
 * opens either a browser tab or a detail page for it, then records the tap.
 */
package com.calbelio.vdownloader.recommend.fullmovie;

import com.astudio.acta.Event;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.home.ChildViewPager;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class BannerClickListener implements ChildViewPager.TapListener {
    final FullMovieFragment fragment;

    BannerClickListener(FullMovieFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTap() {
        // Relies on currentBannerIndex staying below movies.size(), which buildHeader,
        // onPageSelected and the auto-scroll modulo maintain.
        Movie current = fragment.movies.get(fragment.currentBannerIndex);
        if (current != null) {
            Event.event("VM_fullMovie", "title"); //action
            // Only a movie with open type "webview" and a non-empty url opens in a browser tab;
            // every other movie opens the detail page keyed by its id.
            if ("webview".equals(current.getOpen_type()) && !"".equals(current.getUrl())) {
                fragment.activity.openBrowserTab(current.getUrl(), "movie_banner", true, MainActivity.Tab.movie_recommend.toString(), null);
            } else {
                new MovieDetailPage(fragment.activity, current.getId(), MainActivity.Tab.movie_recommend.toString()).hideAndShowPrevious(true);
            }
            AnalyticsManager.getInstance().track("movie_recommend", "imdb_id", current.getId());
        }
    }


}
