/*
 * Opens the movie detail page for a tapped search result and records the tap, reading the movie
 * from the list's adapter and the keyword and source from the fragment.
 */
package com.calbelio.vdownloader.search;

import android.view.View;
import android.widget.AdapterView;

import com.astudio.acta.Event;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.recommend.fullmovie.Movie;
import com.calbelio.vdownloader.recommend.fullmovie.MovieDetailPage;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class MovieItemClickListener implements AdapterView.OnItemClickListener {

    final SearchResultFragment fragment;

    MovieItemClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // With header or footer views present, the parent's adapter wraps them and position counts
        // the header row, so a tap on a header or footer yields null and the check below skips it.
        Movie movie =(Movie) parent.getAdapter().getItem(position);
        if (movie != null) {
            Event.event("VM_clkSearchRes", "movie");
        new MovieDetailPage(fragment.activity,movie.getId(), MainActivity.
                Tab.movie_search.toString()).hideAndShowPrevious(true);
        AnalyticsManager.getInstance().track("searchx_result", "key_word", fragment.keyword, "type", "Movie", "from", fragment.from, "id", movie.getId(), "position", position);
      }
    }

}
