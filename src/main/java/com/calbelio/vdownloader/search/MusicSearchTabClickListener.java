/*
 * Clicking the attached view switches the activity's search type to "music" through its music
 * helper, the same call MusicTabClickListener makes.
 */
package com.calbelio.vdownloader.search;

import android.view.View;

class MusicSearchTabClickListener implements View.OnClickListener {
	final SearchAllFragment fragment;

	MusicSearchTabClickListener(SearchAllFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view)
	{
		this.fragment.activity.getMusicHelper().selectType("music");
	}
}
