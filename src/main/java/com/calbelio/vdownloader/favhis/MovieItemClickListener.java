/*
 * Handles taps on the favorite movie list. In selection mode, which is the fragment's allSelected
 * flag, it toggles the tapped movie and refreshes the buttons; otherwise it opens that movie's
 * detail page.
 */
package com.calbelio.vdownloader.favhis;

import android.view.View;
import android.widget.AdapterView;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.recommend.fullmovie.MovieDetailPage;

class MovieItemClickListener implements AdapterView.OnItemClickListener {
    final FavoriteFragment fragment;

    MovieItemClickListener(FavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> av, View v, int position, long id) {
        if (fragment.movies == null) {
            return;
        }
        // The position indexes fragment.movies directly, with no reversal as in the bookmark list.
        com.calbelio.vdownloader.recommend.fullmovie.Movie movie = fragment.movies.get(position);
        if (fragment.allSelected) {
            movie.setSelect(!movie.getSelect());
            fragment.movieAdapter.notifyDataSetChanged();
            fragment.updateMovieButtons();
        } else
            new MovieDetailPage(fragment.getActivity(), fragment.movies.get(position)
                    .getId(), MainActivity.Tab.movie_fav.toString()).hideAndShowPrevious(true);
    }
}
