/*
 * Handles the first page of a TV show search for SearchResultFragment, with the same three
 * outcomes as the movie search: matching shows with a total, a recommended list under the no-data
 * header, or the empty view.
 */
package com.calbelio.vdownloader.search;

import android.view.View;

import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.recommend.tvshow.SeriesList;
import com.calbelio.vdownloader.recommend.tvshow.TvShowManager;

class SeriesSearchCallback implements ApiRequest.ResponseValidator {

    final SearchResultFragment fragment;

    SeriesSearchCallback(final SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean validate(final String result) {
        try {

            fragment.loadingView.setVisibility(View.GONE);
            if (result != null) {

                SeriesList seriesList = TvShowManager
                        .parseSearchResult(result);

                if (seriesList != null) {
                    if(seriesList.getListSeries()!=null && ! seriesList.getListSeries().isEmpty()) {
                        // Example: a total of 40 with 10 shows on this page adds the footer, so
                        // scrolling to the end can ask for page 2; a total of 8 with 8 shows adds
                        // none.
                        fragment.total= seriesList.getTotal();
                        fragment.totalText.setText("total of "+fragment.total);
                        fragment.totalText.setVisibility(View.VISIBLE);
                        fragment.searchLine.setVisibility(View.VISIBLE);

                        fragment.series = seriesList.getListSeries();
                        if(fragment.total>fragment.series.size())
                            fragment.listView.addFooterView(fragment.footerView);

                        fragment.showSeries();

                        return  true;
                    }else if(seriesList.getListRecommend()!=null && !seriesList.getListRecommend().isEmpty()){
                        // Recommendations set total to their own count and add no footer; the rows
                        // are shown, yet the result is false.
                        fragment.total= seriesList.getListRecommend().size();
                        fragment.series = seriesList.getListRecommend();
                        fragment.noDataHeaderView.setVisibility(View.VISIBLE);
                        fragment.showSeries();
                        return false;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null response, a failed parse, two empty lists or an exception all end here: the list
        // is cleared and the empty view shown.
        fragment.listView.setAdapter(null);
        fragment.emptyView.setVisibility(View.VISIBLE);
        return false;
    }
}
