/*
 * Opens a TvShowDetailPage for the tapped series and records a "tvshow_cat" analytics event with
 * the series id and the row id. Null entries in seriesItems are skipped.
 */
package com.calbelio.vdownloader.recommend.tvshow;

import android.view.View;
import android.widget.AdapterView;

import com.calbelio.vdownloader.utils.AnalyticsManager;

class SeriesClickListener implements AdapterView.OnItemClickListener {
    final TvShowFilterPage page;

    SeriesClickListener(TvShowFilterPage tvShowFilterPage) {
        page = tvShowFilterPage;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes seriesItems directly; a position outside the list makes get throw.
        if (page.seriesItems.get(position) != null) {
            new TvShowDetailPage(page.activity, ((Series) page.seriesItems.get(position)).getId()).hideAndShowPrevious(true);
            AnalyticsManager.getInstance().track("tvshow_cat", "id", ((Series) page.seriesItems.get(position)).getId(), "cid", Long.valueOf(id));
        }
    }
}
