/*
 * Parses a list of related series and routes it by request type: same_tvshow goes to the same-show
 * row and cf_recommend to the guess row.
 */
package com.calbelio.vdownloader.recommend.tvshow;

import com.calbelio.vdownloader.network.ApiRequest;

import java.util.List;

class LinkedSeriesCallback implements ApiRequest.ResponseValidator {
    final TvShowDetailPage page;
    final String type;

    LinkedSeriesCallback(TvShowDetailPage page, String type) {
        this.page = page;
        this.type = type;
    }

    @Override
    public boolean validate(String response) {
        try {
            List<Series> series = TvShowManager.parseSeriesData(response);
            // Null or empty lists, unknown types and parse errors leave the rows hidden; the
            // result is false in every case.
            if (series != null && !series.isEmpty()) {
                if ("same_tvshow".equals(type)) {
                    page.showSameTvshows(series);
                } else if ("cf_recommend".equals(type)) {
                    page.showGuessTvshows(series);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
