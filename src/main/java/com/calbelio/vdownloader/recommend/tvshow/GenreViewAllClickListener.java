/*
 * Click handler for a genre row's more link. It opens the row's filter page and tracks its id just
 * as the header handler does, but logs the event as viewAll with the row title.
 */
package com.calbelio.vdownloader.recommend.tvshow;

import android.view.View;

import com.astudio.acta.Event;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class GenreViewAllClickListener implements View.OnClickListener {
    final GenreListAdapter adapter;
    final GenreRow row;

    GenreViewAllClickListener(GenreListAdapter genreListAdapter, GenreRow row) {
        adapter=genreListAdapter;
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        Event.event("VM_tvShow", "viewAll:" + row.getTitle());
        new TvShowFilterPage(adapter.activity, row.getFilter(), row.getTitle()).hideAndShowPrevious(true);
        AnalyticsManager.getInstance().track("tvshow_genre", "id", row.getId());
    }
}
