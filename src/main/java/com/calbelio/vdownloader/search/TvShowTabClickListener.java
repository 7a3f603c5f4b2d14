/*
 * Clicking the attached view switches the activity's search type to "tvshow" through its music
 * helper.
 */
package com.calbelio.vdownloader.search;

import android.view.View;

class TvShowTabClickListener implements View.OnClickListener {
	final SearchAllFragment fragment;

	TvShowTabClickListener(SearchAllFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view)
	{
		this.fragment.activity.getMusicHelper().selectType("tvshow");
	}
}
