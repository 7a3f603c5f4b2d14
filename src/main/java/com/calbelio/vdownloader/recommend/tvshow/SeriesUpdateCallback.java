/*
 * Applies the same detail-response check as GridItemUpdateCallback, but for a SeriesGridAdapter
 * row. A response for another id, or with unchanged update text and time, is ignored and returns
 * false. Otherwise the update label is refreshed and TvShowManager.updateSeries stores the new
 * values.
 */
package com.calbelio.vdownloader.recommend.tvshow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.network.ApiRequest;

/**
 * Validates a series detail response and updates the TextView (lastupdate)
 * and ImageView (new tag) when a change is detected. Also persists the
 * updated series to the cached list.
 */
class SeriesUpdateCallback implements ApiRequest.ResponseValidator {

    final SeriesGridAdapter parent;
    final Series series;
    final TextView nameView;
    final ImageView imageView;

    SeriesUpdateCallback(SeriesGridAdapter adapter, Series series, TextView nameView, ImageView imageView) {
        this.parent = adapter;
        this.series = series;
        this.nameView = nameView;
        this.imageView = imageView;
    }

    @Override
    public boolean validate(String responseData) {
        try {
            Series updatedSeries = TvShowManager.parseSeriesDetail(responseData);
            if (updatedSeries == null || !series.getId().equals(updatedSeries.getId())) {
                return false;
            }
            if (updatedSeries.getLastupdatetime().equals(series.getLastupdatetime())
                    && updatedSeries.getLastupdate().equals(series.getLastupdate())) {
                return false; // no change
            }
            nameView.setText(updatedSeries.getLastupdate());
            // The new tag appears only when the update time differs; a changed update text alone
            // just refreshes the label.
            if (!updatedSeries.getLastupdatetime().equals(series.getLastupdatetime())) {
                imageView.setImageResource(R.drawable.icon_new_big);
                imageView.setVisibility(View.VISIBLE);
                updatedSeries.setIsUpdate(true);
            }
            // updateSeries stores the values only if the id is already cached, yet this still
            // returns true because the views were already changed.
            TvShowManager.updateSeries(updatedSeries);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
