/*
 * Clicking the attached view switches the activity's search type to "video" through its music
 * helper.
 */
package com.calbelio.vdownloader.search;

import android.view.View;

class VideoTabClickListener implements View.OnClickListener {
	final SearchAllFragment fragment;

	VideoTabClickListener(SearchAllFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		this.fragment.activity.getMusicHelper().selectType("video");
	}
}
