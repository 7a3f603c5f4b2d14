/*
 * Loads saved favorite movies from FavoriteMovieStore off the UI thread and hands them to the
 * FavoriteFragment, showing the spinner before the load and hiding it after. A null or empty
 * result shows the empty view and leaves fragment.movies as loadItems left it. A non-empty list is
 * stored, the list view is made visible and showMovies builds its adapter.
 */
package com.calbelio.vdownloader.favhis;

import android.os.AsyncTask;
import android.view.View;

import com.calbelio.vdownloader.recommend.fullmovie.Movies;

class MovieLoadTask extends AsyncTask<String, Void, Movies> {
    final FavoriteFragment fragment;

    MovieLoadTask(FavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        fragment.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected Movies doInBackground(String... params) {
        return FavoriteMovieStore.loadMovies();
    }

    @Override
    protected void onPostExecute(Movies movies) {
        fragment.loadingView.setVisibility(View.GONE);
        if (movies == null || movies.getListMovie() == null || movies.getListMovie().isEmpty()) {
            // Detaching the adapter keeps rows from an earlier load from staying on screen.
            fragment.listView.setAdapter(null);
            fragment.listView.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            fragment.movies = movies.getListMovie();
            fragment.emptyView.setVisibility(View.GONE);
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.showMovies();
        }
    }
}
