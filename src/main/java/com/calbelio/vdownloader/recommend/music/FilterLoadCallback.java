/*
 * Checks the response to the music filter request. It hides the page's loading view, parses the
 * body into filter groups stored on MusicListPage.filters, and shows the filter list only when at
 * least one group came back.
 */
package com.calbelio.vdownloader.recommend.music;

import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.recommend.fullmovie.FullMovieParser;

class FilterLoadCallback implements ApiRequest.ResponseValidator {
    final MusicListPage page;

    FilterLoadCallback(MusicListPage musicListPage) {
        this.page = musicListPage;
    }

    @Override
    public boolean validate(String response) {
        // Visibility 8 is View.GONE. The spinner is hidden before parsing, so it also goes away on
        // a null, empty or failing response.
        this.page.loadingView.setVisibility(8);
        if (response != null) {
            try {
                if (!response.equals("")) {
                    this.page.filters = FullMovieParser.parseFilterGroups(response);
                    if (this.page.filters == null || this.page.filters.isEmpty()) {
                        return false;
                    }
                    this.page.showFilterResults();
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
