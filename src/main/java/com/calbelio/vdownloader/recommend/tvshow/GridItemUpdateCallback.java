/*
 * Checks one grid cell's series against a fresh detail response. When the update text or time
 * differs, it refreshes the cell's label, shows the new tag if the time moved, and writes the
 * change into TvShowManager's cache. Returns true only when a change was applied.
 */
package com.calbelio.vdownloader.recommend.tvshow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.network.ApiRequest;

/**
 * Validates a series detail response from SeriesGridAdapter2 and updates
 * the TextView (lastupdate) and ImageView (new tag) when a change is detected.
 */
class GridItemUpdateCallback implements ApiRequest.ResponseValidator {

    final SeriesGridAdapter2 parent;
    final Series series;
    final TextView nameView;
    final ImageView imageView;

    GridItemUpdateCallback(SeriesGridAdapter2 adapter, Series series, TextView nameView, ImageView imageView) {
        this.parent = adapter;
        this.series = series;
        this.nameView = nameView;
        this.imageView = imageView;
    }

    @Override
    public boolean validate(String responseData) {
        try {
            Series updatedSeries = TvShowManager.parseSeriesDetail(responseData);
            // A different id means the response belongs to another series, so the cell is left
            // untouched.
            if (updatedSeries == null || !series.getId().equals(updatedSeries.getId())) {
                return false;
            }
            if (updatedSeries.getLastupdatetime().equals(series.getLastupdatetime())
                    && updatedSeries.getLastupdate().equals(series.getLastupdate())) {
                return false; // no change
            }
            nameView.setText(updatedSeries.getLastupdate());
            // Only a changed update time raises the tag; for example, the same time with text
            // going from "Ep 5" to "Ep 6" updates the label only.
            if (!updatedSeries.getLastupdatetime().equals(series.getLastupdatetime())) {
                imageView.setImageResource(R.drawable.icon_new_big);
                imageView.setVisibility(View.VISIBLE);
                updatedSeries.setIsUpdate(true);
            }
            TvShowManager.updateSeries(updatedSeries);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
