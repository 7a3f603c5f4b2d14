/*
 * Handles a tap on a movie row in the combined search results. It takes the Movie at the tapped
 * position from the list given at construction and opens its detail page, tagged with the movie
 * search tab name. It then logs the tap with keyword, source, movie id and position.
 */
package com.calbelio.vdownloader.search;

import android.view.View;
import android.widget.AdapterView;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.recommend.fullmovie.Movie;
import com.calbelio.vdownloader.recommend.fullmovie.MovieDetailPage;
import com.calbelio.vdownloader.utils.AnalyticsManager;

import java.util.List;

class MovieItemClickListener2 implements AdapterView.OnItemClickListener {
	final SearchAllFragment fragment;
	final List items;

	MovieItemClickListener2(SearchAllFragment fragment, List items) {
		this.fragment = fragment;
		this.items = items;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Taps at or beyond the list size, or on a null entry, do nothing. Entries are cast to
		// Movie, so any other element type would throw here.
		if ((this.items != null) && (position < this.items.size()) && (this.items.get(position) != null)) {
			Movie movie = (Movie) this.items.get(position);
			MovieDetailPage movieDetailPage = new MovieDetailPage(this.fragment.activity, movie.getId(), MainActivity.Tab.movie_search.toString());
			movieDetailPage.hideAndShowPrevious(true);

			AnalyticsManager.getInstance().track("searchx_result", "key_word", this.fragment.keyword, "type", "Movie", "from", this.fragment.source, "id", movie.getId(), "position", position, "extra", "all");
		}
	}
}
