/*
 * Opens the detail page of a movie tapped in the list page's grid and tracks it along with the
 * page's query.
 */
package com.calbelio.vdownloader.recommend.fullmovie;

import android.view.View;
import android.widget.AdapterView;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class MovieItemClickListener2 implements AdapterView.OnItemClickListener {

	final FullMovieListPage owner;

	MovieItemClickListener2(FullMovieListPage owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The null footer placeholder is skipped, so tapping the footer does nothing.
		if (null != owner.movies.get(position)) {
			MovieDetailPage page = new MovieDetailPage(owner.activity, owner.movies.get(position).getId(), MainActivity.Tab.movie_cat.toString());
			page.hideAndShowPrevious(true);
			// The page query is logged as the source, for example "filter" or the "key=value"
			// condition.
			AnalyticsManager.getInstance().track("movie_cat", "imdb_id", owner.movies.get(position).getId(), "from", owner.query);
		}
	}

}
