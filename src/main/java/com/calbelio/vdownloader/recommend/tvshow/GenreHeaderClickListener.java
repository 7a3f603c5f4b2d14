/*
 * Click handler for a genre row's header: it logs a header event with the row title, opens a
 * TvShowFilterPage built from the row's filter and title, and tracks the row id under
 * tvshow_genre.
 */
package com.calbelio.vdownloader.recommend.tvshow;

import android.view.View;

import com.astudio.acta.Event;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class GenreHeaderClickListener implements View.OnClickListener {
    final GenreListAdapter adapter;
    final GenreRow row;

    GenreHeaderClickListener(GenreListAdapter genreListAdapter, GenreRow row) {
        adapter=genreListAdapter;
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        Event.event("VM_tvShow", "header:" + row.getTitle());
        new TvShowFilterPage(adapter.activity, row.getFilter(), row.getTitle()).hideAndShowPrevious(true);
        AnalyticsManager.getInstance().track("tvshow_genre", "id", row.getId());
    }
}
