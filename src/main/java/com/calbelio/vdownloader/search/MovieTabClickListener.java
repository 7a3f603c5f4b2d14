/*
 * Clicking the attached view switches the activity's search type to "movie" through its music
 * helper.
 */
package com.calbelio.vdownloader.search;

import android.view.View;

class MovieTabClickListener implements View.OnClickListener {
	final SearchAllFragment fragment;

	MovieTabClickListener(SearchAllFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		this.fragment.activity.getMusicHelper().selectType("movie");
	}
}
