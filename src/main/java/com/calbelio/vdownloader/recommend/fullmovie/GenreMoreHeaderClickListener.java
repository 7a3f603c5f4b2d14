/*
 * Opens a FullMovieListPage for the tapped genre's query and title, then records the tap with
 * AnalyticsManager and Event.
 */
package com.calbelio.vdownloader.recommend.fullmovie;

import android.view.View;

import com.astudio.acta.Event;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class GenreMoreHeaderClickListener implements View.OnClickListener {
	final GenreAdapter owner;
	final int position;

	GenreMoreHeaderClickListener(GenreAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The genre's query becomes the page's "key=value" condition, and its name becomes the
		// page title.
		FullMovieListPage page = new FullMovieListPage(owner.activity, owner.genres.get(position).getQuery(), owner.genres.get(position).getName());
		page.hideAndShowPrevious(true);
		String name = owner.genres.get(position).getName();
		AnalyticsManager.getInstance().track("movie_genre", "name", name);
		Event.event("VM_fullMovie", "header:" + name);
	}
}
