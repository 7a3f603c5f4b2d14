/*
 * Turns a tap on a hot keyword cell into a search with the source "recommend".
 */
package com.calbelio.vdownloader.search;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.astudio.acta.Event;

import java.util.List;

class HotKeywordItemClickListener implements AdapterView.OnItemClickListener {

	final List keywords;

	final HotKeywordAdapter adapter;

	final Context context;

	HotKeywordItemClickListener(HotKeywordAdapter adapter, List keywords,
			Context context) {
		this.adapter = adapter;
		this.keywords = keywords;
		this.context = context;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long arg3) {
		// Logged before the checks, so taps on a null keyword or with no search page are still
		// counted.
		Event.event("VM_clickHotKey");

		if (keywords.get(position) == null || adapter.searchPage == null) {
			return;
		}
		// Surrounding whitespace is trimmed, so a keyword of only spaces is passed on as an empty
		// string.
		adapter.searchPage.search(((String) keywords.get(position)).trim(),
				"recommend");
	}
}
