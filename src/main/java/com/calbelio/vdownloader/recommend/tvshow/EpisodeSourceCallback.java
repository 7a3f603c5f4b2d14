/*
 * Handles the episode page response for the detail page: it hides the spinner, parses the series,
 * rebuilds the page tabs only when asked, and shows the episodes.
 */
package com.calbelio.vdownloader.recommend.tvshow;

import android.widget.Toast;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.network.ApiRequest;

class EpisodeSourceCallback implements ApiRequest.ResponseValidator {
    final TvShowDetailPage page;
    /**
     * True on the first load from onSeriesLoaded, where the total sets up the tabs; tab switches
     * pass false, so the tabs stay.
     */
    final boolean updateTotal;

    EpisodeSourceCallback(TvShowDetailPage page, boolean updateTotal) {
        this.page = page;
        this.updateTotal = updateTotal;
    }

    @Override
    public boolean validate(String response) {
        page.loadingView.setVisibility(8);
        try {
            Series series = TvShowManager.parseEpisodes(response);
            if (series != null) {
                if (updateTotal) {
                    page.buildPageTabs(series.getTotal());
                }
                // An empty or missing episode list still counts as success but leaves the previous
                // list on screen.
                if (series.getListEpisode() != null && !series.getListEpisode().isEmpty()) {
                    page.showEpisodes(series.getListEpisode());
                }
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
