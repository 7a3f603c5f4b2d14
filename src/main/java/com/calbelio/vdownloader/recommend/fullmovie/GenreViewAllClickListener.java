/*
 * Handles a genre row's view-all button: it logs the tap, opens a FullMovieListPage for that
 * genre's query and title, and tracks the genre name.
 */
package com.calbelio.vdownloader.recommend.fullmovie;

import android.view.View;

import com.astudio.acta.Event;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class GenreViewAllClickListener implements View.OnClickListener {
	final GenreAdapter owner;
	final int position;

	GenreViewAllClickListener(GenreAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		Event.event("VM_fullMovie", "viewall:" + owner.genres.get(position).getName());
		// Opens the same page as the header listener; only the order of logging and navigation
		// differs.
		FullMovieListPage page = new FullMovieListPage(owner.activity, owner.genres.get(position).getQuery(), owner.genres.get(position).getName());
		page.hideAndShowPrevious(true);
		AnalyticsManager.getInstance().track("movie_genre", "name", owner.genres.get(position).getName());
	}
}
