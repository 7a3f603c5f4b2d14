/*
 * Asks the page for the next page of movies when the grid comes to rest with its last cell in
 * view.
 */
package com.calbelio.vdownloader.recommend.fullmovie;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
	final FullMovieListPage owner;

	LoadMoreScrollListener(FullMovieListPage owner) {
		this.owner = owner;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Checked only when scrolling stops, so a fling past the end triggers at most one check.
		if (scrollState == SCROLL_STATE_IDLE) {
			// 拉到底部加载更多
			if (view.getLastVisiblePosition() == view.getCount() - 1 && !owner.lastPage && owner.gridAdapter != null && owner.gridAdapter.getFooterView() != null && owner.gridAdapter.getFooterView().getState() != 2) {

				// Reached only if the last cell (the footer placeholder) is visible, more pages
				// remain, a footer exists and its state is not 2. The value 2 is the state set
				// just below, so it blocks a duplicate request while one is pending.
				owner.pageNum++;
				owner.gridAdapter.setFooterProgress(2);
				// silent mode keeps the full-screen spinner hidden and suppresses error toasts.
				owner.loadMovies(true);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}
}
