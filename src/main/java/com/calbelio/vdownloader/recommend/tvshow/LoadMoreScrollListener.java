/*
 * When the list comes to rest with its last row visible, asks TvShowFilterPage for the next page.
 * It does not ask if the last page has been reached or if the footer already shows state 2.
 */
package com.calbelio.vdownloader.recommend.tvshow;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final TvShowFilterPage page;

    LoadMoreScrollListener(TvShowFilterPage tvShowFilterPage) {
        page = tvShowFilterPage;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        boolean isNeedMore = view.getLastVisiblePosition() == view.getCount() - 1;
        // scrollState 0 is the idle state. The footer is set to state 2 just before each load, so
        // checking for it blocks a second request until the footer's state changes.
        if (scrollState == 0 && isNeedMore && !page.lastPage && page.gridAdapter != null && page.gridAdapter.getFooterView() != null && page.gridAdapter.getFooterView().getState() != 2) {
            // The page number goes up before loadPage(true) runs, so loadPage fetches the
            // following page.
            page.page = page.page + 1;
            page.gridAdapter.setFooterState(2);
            page.loadPage(true);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
