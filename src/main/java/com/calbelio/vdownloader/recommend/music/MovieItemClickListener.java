/*
 * Handles a tap on a recommended movie on a music detail page. It opens a MovieDetailPage for the
 * movie id under the movie_link tab and logs the id and type label under music_link.
 */
package com.calbelio.vdownloader.recommend.music;

import android.view.View;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.recommend.fullmovie.Movie;
import com.calbelio.vdownloader.recommend.fullmovie.MovieDetailPage;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class MovieItemClickListener implements View.OnClickListener {
    final Movie movie;
    final MusicDetailPage page;
    /**
     * The type label is used only in the analytics record; unlike the album handler, this one
     * sends no Event.
     */
    final String type;

    MovieItemClickListener(MusicDetailPage musicDetailPage, Movie movie, String str) {
        this.page = musicDetailPage;
        this.movie = movie;
        this.type = str;
    }

    @Override
    public void onClick(View v) {
        new MovieDetailPage(this.page.activity, this.movie.getId(), MainActivity.Tab.movie_link.toString()).hideAndShowPrevious(true);
        AnalyticsManager.getInstance().track("music_link", "id", this.movie.getId(), "type", this.type);
    }
}
