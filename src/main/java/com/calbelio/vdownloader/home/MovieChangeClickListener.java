/*
 * Cycles the movie grid of one home section through its pages. The current 1-based page lives in
 * the change view's tag, which addMovieRecommend sets to 1. Each click advances it, wraps past
 * pageCount back to 1, and loads that slice from pageMovies into the adapter.
 */
package com.calbelio.vdownloader.home;

import android.view.View;

import com.calbelio.vdownloader.model.HomeRecommend;
import com.calbelio.vdownloader.recommend.fullmovie.Movie;
import com.calbelio.vdownloader.recommend.fullmovie.MovieThumbAdapter;
import com.calbelio.vdownloader.utils.AnalyticsManager;

import java.util.List;

class MovieChangeClickListener implements View.OnClickListener {
    final HomeFragment fragment;
    final View changeView;
    final int pageCount;
    final HomeRecommend recommend;
    final MovieThumbAdapter adapter;

    MovieChangeClickListener(HomeFragment fragment, View changeView, int pageCount, HomeRecommend recommend, MovieThumbAdapter adapter) {
        this.fragment = fragment;
        this.changeView = changeView;
        this.pageCount = pageCount;
        this.recommend = recommend;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View tv) {
        try {
            int cpage = (Integer) changeView.getTag();
            int npage = 1;
            // With pageCount 3, clicks go 1 to 2, 2 to 3 and 3 back to 1. When pageCount is 1, the
            // page stays at 1.
            if (cpage + 1 > pageCount) {
                npage = 1;
            } else {
                npage = cpage + 1;
            }
            changeView.setTag(npage);
            List<Movie> list = fragment.pageMovies(recommend.getListMovie(), npage);
            adapter.setMovies(list);
            adapter.notifyDataSetChanged();
            AnalyticsManager.getInstance().track("movie_home_action", "type", "change");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
