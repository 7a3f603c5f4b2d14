package com.calbelio.vdownloader.search;

import android.view.View;

import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.recommend.fullmovie.FullMovieParser;
import com.calbelio.vdownloader.recommend.fullmovie.Movies;

/**
 * Appends the next page of movies to the list the fragment's adapter already holds.
 */
class MovieLoadMoreCallback implements ApiRequest.ResponseValidator {

    final SearchResultFragment fragment;

    MovieLoadMoreCallback(final SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean validate(final String result) {
        try {

            // Hiding the bar on every path releases the in-flight check in onScrollStateChanged.
            fragment.loadingBar.setVisibility(View.INVISIBLE);

            if (result != null) {

                Movies movies = FullMovieParser
                        .parseMovies(result);

                if (movies != null ) {

                    // An empty page, or a fragment with no list or adapter yet, adds nothing, steps
                    // the page back and returns false.
                    if(movies.getListMovie() == null
                            || movies.getListMovie().isEmpty()
                            || fragment.listView ==null
                            || fragment.movies ==null
                             ||  fragment.movieAdapter == null) {
                        if (fragment.page > 1) fragment.page--;
                        return false;
                    }

                    // The adapter shares this list, so appending and then notifying is what makes
                    // the new rows appear.
                    fragment.movies.addAll(movies.getListMovie());
                    fragment.movieAdapter.notifyDataSetChanged();
                    fragment.listView.requestFocusFromTouch();

                    return true;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed page steps the page back, so the next scroll to the end asks for it again. A
        // page of an earlier search, ending after search() set the page back to 1, leaves it.
        if (fragment.page > 1) fragment.page--;
        return false;
    }
}
