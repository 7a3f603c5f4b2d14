/*
 * Handles the first page of a movie search for SearchResultFragment and picks one of three
 * outcomes: matching movies with a total, a recommended list under the no-data header, or the
 * empty view.
 */
package com.calbelio.vdownloader.search;

import android.view.View;

import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.recommend.fullmovie.FullMovieParser;
import com.calbelio.vdownloader.recommend.fullmovie.Movies;

class MovieSearchCallback2 implements ApiRequest.ResponseValidator {

    final SearchResultFragment fragment;

    MovieSearchCallback2(final SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean validate(final String result) {
        try {

            fragment.loadingView.setVisibility(View.GONE);

            if (result != null) {

                Movies movies = FullMovieParser
                        .parseMovies(result);

                if (movies != null) {
                    if(movies.getListMovie()!=null && ! movies.getListMovie().isEmpty()) {
                        // Example: a total of 35 with 10 movies on this page adds the footer,
                        // which the end-of-list check needs before it asks for page 2; a total of
                        // 10 adds none. The footer goes in before showMovies sets the adapter.
                        fragment.total= movies.getTotal();
                        fragment.totalText.setText("total of "+fragment.total);
                        fragment.totalText.setVisibility(View.VISIBLE);
                        fragment.searchLine.setVisibility(View.VISIBLE);

                        fragment.movies = movies.getListMovie();
                        if(fragment.total > fragment.movies.size()){ //pagination
                            fragment.listView.addFooterView(fragment.footerView);
                        }

                        fragment.showMovies();

                        return true;
                    }else if(movies.getListRecommend()!=null && !movies.getListRecommend().isEmpty()){
                        // Recommendations set total to their own count and add no footer; the rows
                        // are shown, yet the call returns false.
                        fragment.total= movies.getListRecommend().size();
                        fragment.movies = movies.getListRecommend();
                        fragment.noDataHeaderView.setVisibility(View.VISIBLE);
                        fragment.showMovies();
                        return false;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any other outcome, including an exception after some fields were set, clears the list
        // and shows the empty view.
        fragment.listView.setAdapter(null);
        fragment.emptyView.setVisibility(View.VISIBLE);
        return false;
    }
}
