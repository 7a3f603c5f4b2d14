/*
 * Clicking the attached view switches the activity's search type to "app" through its music
 * helper.
 */
package com.calbelio.vdownloader.search;

import android.view.View;

class AppTabClickListener implements View.OnClickListener {
	final SearchAllFragment fragment;

	AppTabClickListener(SearchAllFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view)
	{
		this.fragment.activity.getMusicHelper().selectType("app");
	}
}
