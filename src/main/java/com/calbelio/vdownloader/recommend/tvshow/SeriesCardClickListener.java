/*
 * Opens a fresh detail page for a related series card and logs an event and an analytics record
 * tagged with the row type, sametvshow or guesstvshow.
 */
package com.calbelio.vdownloader.recommend.tvshow;

import android.view.View;

import com.astudio.acta.Event;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class SeriesCardClickListener implements View.OnClickListener {
    final TvShowDetailPage page;
    final Series series;
    final String type;

    SeriesCardClickListener(TvShowDetailPage page, Series series, String type) {
        this.page = page;
        this.series = series;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        Event.event("VM_tvShow", "detail:" + type);
        // The new page fetches its own data from the id alone; the current page only supplies the
        // activity.
        new TvShowDetailPage(page.activity, series.getId()).hideAndShowPrevious(true);
        AnalyticsManager manager = AnalyticsManager.getInstance();
        manager.track("tvshow_link", "id", series.getId(), "type", type);
    }
}
