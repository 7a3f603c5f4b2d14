/*
 * Runs a search for the history keyword at the clicked position, tagged with source "history". The
 * list must be in the same order as the adapter's rows, because the row position indexes it
 * directly.
 */
package com.calbelio.vdownloader.d;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final SearchPanel owner;
    final List historyItems;

    HistoryItemClickListener(SearchPanel searchpanel, List list) {
        owner = searchpanel;
        historyItems = list;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        String keyword = (String) historyItems.get(i);
        owner.search(keyword, "history");
    }
}
