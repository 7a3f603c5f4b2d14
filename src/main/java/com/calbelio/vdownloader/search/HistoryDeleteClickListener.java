/*
 * On click, runs a new search for the row's keyword with any leading "@" stripped. The main
 * activity's isExitDisabled flag decides which helper runs it: the share helper, or the music
 * helper with the source "history".
 */
package com.calbelio.vdownloader.search;

import android.view.View;

import com.calbelio.vdownloader.WapkaApplication;

class HistoryDeleteClickListener implements View.OnClickListener {
	final SearchHistoryAdapter adapter;
	final String keyword;

	HistoryDeleteClickListener(SearchHistoryAdapter adapter, String keyword) {
		this.adapter = adapter;
		this.keyword = keyword;
	}

	@Override
	public void onClick(View v) {
		String searchItem = keyword;
		if (keyword != null && keyword.startsWith("@")) {
			searchItem = keyword.substring(1, keyword.length());
		}
		if (WapkaApplication.getInstance().getMainActivity().isExitDisabled()) {
			WapkaApplication.getInstance().getMainActivity().getShareHelper()
					.search(searchItem);
		} else {
			WapkaApplication.getInstance().getMainActivity().getMusicHelper()
					.search(searchItem, "history");
		}

	}
}
