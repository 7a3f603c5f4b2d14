/*
 * Parses one page of series for TvShowFilterPage and adds it to the page's list. When silent is
 * true, nothing visible happens: the loading view, the toasts and the totalCount update are all
 * skipped, so the load only adds items. Returns true only when a non-empty list was added.
 */
package com.calbelio.vdownloader.recommend.tvshow;

import android.widget.Toast;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.network.ApiRequest;

class SeriesLoadCallback implements ApiRequest.ResponseValidator {
    final TvShowFilterPage page;
    final boolean silent;

    SeriesLoadCallback(TvShowFilterPage tvShowFilterPage, boolean flag) {
        page = tvShowFilterPage;
        silent = flag;
    }

    @Override
    public boolean validate(String responseData) {
        boolean valid = false;
        if (!silent) {
            page.loadingView.setVisibility(8);
        }
        // An empty string is not rejected here. It goes to the parser, and a parse failure ends in
        // the catch block, which shows the network error toast unless silent.
        if (responseData != null) {
            try {
                SeriesList seriesList = TvShowManager.parseSeriesPage(responseData);
                if (seriesList.getListSeries() == null || seriesList.getListSeries().isEmpty()) {
                    if (!silent) {
                        Toast.makeText(page.activity, "No Results. Please Reselect.",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (!silent) {
                        // totalCount is updated only by loads that are not silent.
                        page.totalCount = seriesList.getTotal();
                    }
                    page.appendSeries(seriesList.getListSeries());
                    valid = true;
                }
            } catch (Exception e) {
                if (!silent) {
                    Toast.makeText(page.context, R.string.network_error, Toast.LENGTH_SHORT).show();
                }
                e.printStackTrace();
            }
        }
        return valid;
    }
}
