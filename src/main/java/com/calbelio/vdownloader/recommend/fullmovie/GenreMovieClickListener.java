/*
 * Opens the detail page of a movie tapped inside one genre row's thumbnail grid and records the
 * tap. The raw movie list and the genre title are captured when the row is bound.
 */
package com.calbelio.vdownloader.recommend.fullmovie;

import android.view.View;
import android.widget.AdapterView;

import com.astudio.acta.Event;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.utils.AnalyticsManager;

import java.util.List;

class GenreMovieClickListener implements AdapterView.OnItemClickListener {
	final GenreAdapter owner;
	final List movies;
	final String catTitle;

	GenreMovieClickListener(GenreAdapter owner, List movies, String catTitle) {
		this.owner = owner;
		this.movies = movies;
		this.catTitle = catTitle;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Logged before the page opens, keyed by the genre title captured at bind time.
		Event.event("VM_fullMovie", "item:" + catTitle);
		// Positions come from that row's thumbnail grid, so they index the captured list directly;
		// the list holds no footer placeholder.
		MovieDetailPage page = new MovieDetailPage(owner.activity, ((Movie) movies.get(position)).getId(), MainActivity.Tab.movie_index.toString());
		page.hideAndShowPrevious(true);
		AnalyticsManager.getInstance().track("movie_index", "imdb_id", ((Movie) movies.get(position)).getId());
	}
}
