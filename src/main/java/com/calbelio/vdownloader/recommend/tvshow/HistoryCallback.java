/*
 * Receives the response of the history request posted on each episode play, prints it to standard
 * output and returns false.
 */
package com.calbelio.vdownloader.recommend.tvshow;

import com.calbelio.vdownloader.network.ApiRequest;

class HistoryCallback implements ApiRequest.ResponseValidator {
    final TvShowDetailPage page;

    HistoryCallback(TvShowDetailPage page) {
        this.page = page;
    }

    @Override
    public boolean validate(String response) {
        System.out.println("setTvshowHistory " + response);
        return false;
    }
}
