/*
 * Handles the filter-group response for TvShowFilterPage. It hides the loading view, parses the
 * body into filter groups and, if there are any, shows the filter layout with a FilterAdapter over
 * them. Returns true only in that case; an empty, null or unparsable response leaves the filter
 * layout unchanged and returns false.
 */
package com.calbelio.vdownloader.recommend.tvshow;

import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.recommend.fullmovie.FilterAdapter;
import com.calbelio.vdownloader.recommend.fullmovie.FullMovieParser;

class EpisodeLoadCallback implements ApiRequest.ResponseValidator {
    final TvShowFilterPage page;

    EpisodeLoadCallback(TvShowFilterPage tvShowFilterPage) {
        page = tvShowFilterPage;
    }

    @Override
    public boolean validate(String responseData) {
        boolean valid = false;
        // Set to GONE (8) before parsing, so the spinner is hidden even when the response fails.
        page.loadingView.setVisibility(8);
        if (!(responseData == null || responseData.equals(""))) {
            try {
                page.selectedFilters = FullMovieParser.parseFilterGroups(responseData);
                if (!(page.selectedFilters == null || page.selectedFilters.isEmpty())) {
                    page.filterLayout.setVisibility(0);
                    page.filterList.setAdapter(new FilterAdapter(page.activity, page.selectedFilters));
                    valid = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return valid;
    }
}
