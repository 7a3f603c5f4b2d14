/*
 * Opens the detail page for a tapped series and sets page.filterChangeListener as its subscription
 * listener, so subscription changes reach the filter page. If the series was marked as updated,
 * the mark is cleared, the grid is redrawn and the series is saved through TvShowManager. An
 * analytics event is recorded with cid "-1".
 */
package com.calbelio.vdownloader.recommend.tvshow;

import android.view.View;
import android.widget.AdapterView;

import com.calbelio.vdownloader.utils.AnalyticsManager;

class SeriesItemClickListener2 implements AdapterView.OnItemClickListener {
    final TvShowFilterPage page;

    SeriesItemClickListener2(TvShowFilterPage tvShowFilterPage) {
        page = tvShowFilterPage;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (page.seriesItems.get(position) != null) {
            TvShowDetailPage detail = new TvShowDetailPage(page.activity, ((Series) page.seriesItems.get(position)).getId());
            detail.hideAndShowPrevious(true);
            detail.setSubscriptionListener(page.filterChangeListener);
            // The flag is cleared before notifyDataSetChanged so the redrawn grid no longer shows
            // the mark. Only then is the changed series saved.
            if (((Series) page.seriesItems.get(position)).getIsUpdate()) {
                ((Series) page.seriesItems.get(position)).setIsUpdate(false);
                page.gridAdapter.notifyDataSetChanged();
                TvShowManager.updateSeries((Series) page.seriesItems.get(position));
            }
            AnalyticsManager.getInstance().track("tvshow_cat", "id", ((Series) page.seriesItems.get(position)).getId(), "cid", "-1");
        }
    }
}
