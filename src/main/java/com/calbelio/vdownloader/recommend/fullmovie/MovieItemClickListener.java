/*
 * Opens a related movie's detail page on click. It logs an event tagged with the source, then
 * builds a MovieDetailPage for the movie's id on the movie_link tab and shows it through
 * hideAndShowPrevious(true). Last, it records a movie_link analytics event with the imdb_id and
 * the source type.
 */
package com.calbelio.vdownloader.recommend.fullmovie;

import android.view.View;

import com.astudio.acta.Event;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class MovieItemClickListener implements View.OnClickListener {
	final Movie movie;

	MovieItemClickListener(MovieDetailPage detailPage, Movie movie, String source) {
		this.detailPage = detailPage;
		this.movie = movie;
		this.source = source;		
	}

	@Override
	public void onClick(View v) {
		Event.event("VM_fullMovie", "detail:" + this.source);
		new MovieDetailPage(this.detailPage.activity, movie.getId(),
				MainActivity.Tab.movie_link.toString()).hideAndShowPrevious(true);
		AnalyticsManager.getInstance().track("movie_link", new String[] { "imdb_id",
				this.movie.getId(), "type", this.source });
	}

	final MovieDetailPage detailPage;
	final String source;
}
