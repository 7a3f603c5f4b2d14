/*
 * Clicking the attached view switches the activity's search type to "music" through its music
 * helper.
 */
package com.calbelio.vdownloader.search;

import android.view.View;

class MusicTabClickListener implements View.OnClickListener {
	final SearchAllFragment fragment;

	MusicTabClickListener(SearchAllFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view)
	{
		this.fragment.activity.getMusicHelper().selectType("music");
	}
}
