/*
 * Handles the series detail response: it hides the spinner, stores the parsed series on the page
 * and starts the rest of the page load.
 */
package com.calbelio.vdownloader.recommend.tvshow;

import android.widget.Toast;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.network.ApiRequest;

class SeriesDetailCallback implements ApiRequest.ResponseValidator {
    final TvShowDetailPage page;

    SeriesDetailCallback(TvShowDetailPage page) {
        this.page = page;
    }

    @Override
    public boolean validate(String response) {
        page.loadingView.setVisibility(8);
        try {
            Series series = TvShowManager.parseSeriesDetail(response);
            // A series with no sources is rejected, because onSeriesLoaded takes the first source
            // for the episode request.
            if (series != null && series.getListSource() != null && !series.getListSource().isEmpty()) {
                page.series = series;
                page.onSeriesLoaded();
                return true;
            }
            Toast.makeText(page.activity, R.string.data_error, 0).show();
        } catch (Exception e) {
            Toast.makeText(page.activity, R.string.network_error, 0).show();
            e.printStackTrace();
        }
        return false;
    }
}
