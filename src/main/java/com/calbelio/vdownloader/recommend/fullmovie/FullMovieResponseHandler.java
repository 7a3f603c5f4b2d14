/*
 * Handles the home data response for FullMovieFragment. It hides the loading view and parses the
 * body. On success it hands the movies and groups to the fragment, refreshes its views and reports
 * true back to the request.
 */
package com.calbelio.vdownloader.recommend.fullmovie;

import android.view.View;
import android.widget.Toast;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.network.ApiRequest;

class FullMovieResponseHandler implements ApiRequest.ResponseValidator {
    final FullMovieFragment fragment;

    FullMovieResponseHandler(FullMovieFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean validate(String data) {
        boolean success = false;
        // Hidden before parsing, so the spinner goes away on every outcome.
        fragment.loadingView.setVisibility(View.GONE);
        try {
            FullMovieHomeData mb = FullMovieParser.parseHomeData(data);
            if (mb != null) {
                fragment.movies = mb.getMovies();
                fragment.groups = mb.getGroups();
                fragment.refreshViews();
                success = true;
            } else {
                // A status other than "1" yields null and shows a data error.
                Toast.makeText(fragment.activity, R.string.data_error, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception from parsing or from refreshViews shows a network error and reports
            // false.
            Toast.makeText(fragment.activity, R.string.network_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        return success;
    }
}
