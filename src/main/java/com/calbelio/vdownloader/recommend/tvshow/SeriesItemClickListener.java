/*
 * Item click handler for a genre row's series grid. It opens the series detail page, clears and
 * saves the updated flag for items in the "-1" row, and tracks the click with the series and row
 * ids.
 */
package com.calbelio.vdownloader.recommend.tvshow;

import android.view.View;
import android.widget.AdapterView;

import com.astudio.acta.Event;
import com.calbelio.vdownloader.utils.AnalyticsManager;

import java.util.List;

class SeriesItemClickListener implements AdapterView.OnItemClickListener {

    final List seriesList;
    final GenreListAdapter adapter;
    final GenreRow row;
    final SeriesGridAdapter gridAdapter;
    /**
     * Set through setHdr after construction; if it is never set, the logged label reads item:null.
     */
    String hdrTitle;

    SeriesItemClickListener(GenreListAdapter genreListAdapter, List seriesList, GenreRow row, SeriesGridAdapter seriesGridAdapter) {
        this.adapter = genreListAdapter;
        this.seriesList = seriesList;
        this.row = row;
        this.gridAdapter = seriesGridAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Event.event("VM_tvShow", "item:" + hdrTitle);

        new TvShowDetailPage(this.adapter.activity, ((Series) this.seriesList.get(position)).getId()).hideAndShowPrevious(true);
        // Clearing the flag, redrawing the grid and saving through TvShowManager together remove
        // the new badge, so it happens only once because the flag is false afterward.
        if ("-1".equals(this.row.getId()) && ((Series) this.seriesList.get(position)).getIsUpdate()) {
            ((Series) this.seriesList.get(position)).setIsUpdate(false);
            this.gridAdapter.notifyDataSetChanged();
            TvShowManager.updateSeries((Series) this.seriesList.get(position));
        }
        AnalyticsManager.getInstance().track("tvshow_index", "id", ((Series) this.seriesList.get(position)).getId(), "cid", this.row.getId());
    }

    public void setHdr(String title) {
        this.hdrTitle = title;
    }
}
