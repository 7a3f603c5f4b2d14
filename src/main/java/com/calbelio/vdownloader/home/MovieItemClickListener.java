/*
 * Opens the movie detail page for a tapped grid cell, passing the section's referer, and records
 * which section and movie were chosen. The position is resolved through the adapter, which holds
 * only the current page, so the right movie is found after the grid has been paged.
 */
package com.calbelio.vdownloader.home;

import android.view.View;
import android.widget.AdapterView;

import com.astudio.acta.Event;
import com.calbelio.vdownloader.model.HomeRecommend;
import com.calbelio.vdownloader.recommend.fullmovie.Movie;
import com.calbelio.vdownloader.recommend.fullmovie.MovieDetailPage;
import com.calbelio.vdownloader.recommend.fullmovie.MovieThumbAdapter;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class MovieItemClickListener implements AdapterView.OnItemClickListener {
    final HomeFragment fragment;
    final MovieThumbAdapter adapter;
    final HomeRecommend item;

    MovieItemClickListener(HomeFragment fragment, MovieThumbAdapter adapter, HomeRecommend item) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onItemClick(AdapterView<?> a, View v, int pos, long id) {
        Event.event("VM_clkRecomItem", "home:movie");
        try {
            Movie ms = (Movie) adapter.getItem(pos);
            // A null item opens nothing and records nothing. Any exception during lookup or
            // opening is only logged.
            if (ms != null) {
                MovieDetailPage page = new MovieDetailPage(fragment.activity, ms.getId(), item.getReferer());
                page.hideAndShowPrevious(true);
                AnalyticsManager.getInstance().track("movie_home", "rid", item.getId(), "id", ms.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
