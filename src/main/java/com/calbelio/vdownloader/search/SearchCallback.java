/*
 * Receives the outcome of one search request and applies it to the fragment, in one of two modes
 * fixed at construction: first page or next page. A first-page failure or empty result shows the
 * no-data view and clears the hot items, while a next-page failure only hides the footer spinner.
 * A successful page either replaces the results and rebuilds the list, or appends to the existing
 * list.
 */
package com.calbelio.vdownloader.search;

import android.view.View;

import com.calbelio.vdownloader.browser.search.YoutubeSearchLoader;

class SearchCallback implements YoutubeSearchLoader.ResultListener {
    final SearchFragment fragment;
    final boolean loadingMore;


    SearchCallback(SearchFragment fragment, boolean loadingMore) {
        this.fragment = fragment;
        this.loadingMore = loadingMore;
    }

    @Override
    public void postVideoError(String errCode, String errMessage) {
        if (loadingMore) {
            fragment.footerProgress.setVisibility(View.INVISIBLE);
        } else {
            fragment.loadingView.setVisibility(View.GONE);
            fragment.noDataView.setVisibility(View.VISIBLE);
            fragment.activity.getMusicHelper().setHotItems(null);
        }
    }

    @Override
    public void postSearchInfo(String content) {
        // The spinner for this mode is hidden before parsing, so it is gone whatever the outcome.
        if (loadingMore) {
            fragment.footerProgress.setVisibility(View.INVISIBLE);
        } else {
            fragment.loadingView.setVisibility(View.GONE);
        }
        try {
            if (fragment.resources == null) {
                if (!loadingMore) {
                    fragment.noDataView.setVisibility(View.VISIBLE);
                    fragment.activity.getMusicHelper().setHotItems(null);
                }
                return;
            }
            // Parsing can throw; the catch below then handles it like an empty first page.
            SearchResult2 result = SearchResultParser.parseVideoResults(content);
            if ((result == null) || (result.getVideos() == null) ||
                    (result.getVideos().isEmpty()))
            {
                if (!loadingMore) {
                    fragment.noDataView.setVisibility(View.VISIBLE);
                    fragment.activity.getMusicHelper().setHotItems(null);
                }
                return;
            }
            fragment.nextToken = result.getNextToken();
            if (loadingMore) {
                // The adapter wraps this same list object, so appending and notifying is enough to
                // show the new rows.
                fragment.results.addAll(result.getVideos());
                fragment.adapter.notifyDataSetChanged();
                fragment.listView.requestFocusFromTouch();

            } else {
                fragment.results = result.getVideos();
                fragment.populateList();
            }
            // An empty or missing token means there are no further pages. Removing the footer also
            // stops ScrollListener, whose trigger needs the footer's row index.
            if ((fragment.nextToken == null || fragment.nextToken.equals("")) ){
                fragment.listView.removeFooterView(fragment.footerView);
                fragment.listView.requestFocusFromTouch();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            if (!loadingMore) {
                fragment.noDataView.setVisibility(View.VISIBLE);
                fragment.activity.getMusicHelper().setHotItems(null);
            }
        }
    }
}
