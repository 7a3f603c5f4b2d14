/*
 * Handles the TV show index feed response. It parses the JSON with TvShowManager.parseFeed and
 * stores the banners and genre rows on the fragment. Only then does it build the header and the
 * genre rows, because both read those fields, and it returns whether binding succeeded.
 */
package com.calbelio.vdownloader.recommend.tvshow;

import android.view.View;
import android.widget.Toast;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.network.ApiRequest;

/**
 * Validates the feed response and binds data to the adapter.
 */
class FeedLoadCallback implements ApiRequest.ResponseValidator {

    final TvShowIndexFragment owner;

    FeedLoadCallback(TvShowIndexFragment frag) {
        this.owner = frag;
    }

    @Override
    public boolean validate(String responseData) {
        boolean success = false;
        // Hidden first so the bar goes away on success, bad status and exceptions alike.
        owner.loadingBar.setVisibility(View.GONE);
        try {
            TvShowFeed feed = TvShowManager.parseFeed(responseData);
            if (feed != null) {
                owner.seriesList = feed.getBanners();
                owner.genreRows = feed.getCategories();
                owner.buildHeader();
                owner.bindGenreRows();
                success = true;
            } else {
                // A null feed means the status was not "1"; thrown exceptions are reported as
                // network errors instead.
                Toast.makeText(owner.activity, R.string.data_error, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(owner.activity, R.string.network_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        return success;
    }
}
