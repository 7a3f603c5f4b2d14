/*
 * Opens the TV show detail page for a tapped search result and records the tap with the fragment's
 * keyword and source.
 */
package com.calbelio.vdownloader.search;

import android.view.View;
import android.widget.AdapterView;

import com.astudio.acta.Event;
import com.calbelio.vdownloader.recommend.tvshow.Series;
import com.calbelio.vdownloader.recommend.tvshow.TvShowDetailPage;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class SeriesItemClickListener implements AdapterView.OnItemClickListener {


    final SearchResultFragment fragment;

    SeriesItemClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The list's adapter wraps the header and footer rows, so a tap on either gives null,
        // which the check below skips.
        Series series =(Series) parent.getAdapter().getItem(position);

        if (series != null) {
            Event.event("VM_clkSearchRes", "movie");
            new TvShowDetailPage(fragment.activity,series.getId()).hideAndShowPrevious(false);
            AnalyticsManager.getInstance().track("searchx_result", "key_word", fragment.keyword, "type", "Tvshow", "from", fragment.from, "id", series.getId(), "position", position);
        }
    }

}
