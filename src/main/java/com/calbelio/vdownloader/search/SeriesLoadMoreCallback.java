package com.calbelio.vdownloader.search;

import android.view.View;

import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.recommend.tvshow.SeriesList;
import com.calbelio.vdownloader.recommend.tvshow.TvShowManager;

/**
 * Appends the next page of series to the list the fragment's adapter already holds.
 */
class SeriesLoadMoreCallback implements ApiRequest.ResponseValidator {

    final SearchResultFragment fragment;

    SeriesLoadMoreCallback(final SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean validate(final String result) {
        try {

            // Hiding the bar on every path releases the in-flight check in onScrollStateChanged.
            fragment.loadingBar.setVisibility(View.INVISIBLE);
            if (result != null) {

                SeriesList seriesList = TvShowManager
                        .parseSearchResult(result);

                // An empty page, or a fragment with no list, data or adapter yet, adds nothing,
                // steps the page back and returns false.
                if (seriesList != null && seriesList.getListSeries()!=null && !seriesList.getListSeries().isEmpty()
                        && fragment.listView !=null&& fragment.series!=null && fragment.seriesAdapter!=null) {

                    fragment.series.addAll(seriesList.getListSeries());
                    fragment.seriesAdapter.notifyDataSetChanged();
                    fragment.listView.requestFocusFromTouch();
                    return true;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed page steps the page back, so the next scroll to the end asks for it again. A
        // page of an earlier search, ending after search() set the page back to 1, leaves it.
        if (fragment.page > 1) fragment.page--;
        return false;
    }
}
