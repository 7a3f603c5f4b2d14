/*
 * Requests the next page of search results once the list comes to rest with the footer row in
 * view.
 */
package com.calbelio.vdownloader.search;

import android.view.View;
import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener {
    final SearchFragment fragment;


    ScrollListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // With the footer added, its row index equals the adapter count: 10 results put the footer
        // at index 10, so lastVisible is 10 only while the footer shows. A visible footer spinner
        // means a fetch is already running.
        if (fragment.adapter != null && fragment.lastVisible == fragment.adapter.getCount() &&
                scrollState == SCROLL_STATE_IDLE) {
            if (fragment.footerProgress.getVisibility() != View.VISIBLE) {
                fragment.fetchResults(true);
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int first, int visible, int total) {
        fragment.lastVisible = first + visible - 1;
    }
}
