/*
 * Empties the history list shown by the adapter, saves the empty list, which deletes the stored
 * file, and redraws the list.
 */
package com.calbelio.vdownloader.search;

import android.view.View;

class HistoryClearClickListener implements View.OnClickListener {
	final SearchHistoryAdapter adapter;

	HistoryClearClickListener(SearchHistoryAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.items.clear();
		SearchHistoryStore.saveHistory(adapter.items);
		adapter.notifyDataSetChanged();
	}
}
