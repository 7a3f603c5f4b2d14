/*
 * Drives paging of the playlist list. onScroll records the last visible position and drops the
 * loading footer once every result is loaded. onScrollStateChanged requests the next page when the
 * list comes to rest on the footer.
 */
package com.calbelio.vdownloader.search;

import android.widget.AbsListView;

class PlaylistScrollListener implements AbsListView.OnScrollListener {
	final SearchFragment2 fragment;

	PlaylistScrollListener(SearchFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		this.fragment.playlistLastVisible = (firstVisibleItem + visibleItemCount - 1);
		// totalItemCount includes the footer. For example, with playlistTotal 25 the footer is
		// removed once 26 rows exist, that is, when all 25 results are in the list.
		if ((this.fragment.playlistTotal != 0) && (this.fragment.playlistTotal == totalItemCount - 1))
		{
			this.fragment.playlistList.removeFooterView(this.fragment.playlistFooter);
			this.fragment.playlistList.requestFocusFromTouch();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// The last visible index equals the adapter count only when the footer, which sits just
		// past the last item, is on screen. A VISIBLE (0) footer spinner means a request is
		// already running, so no second one is sent.
		if ((this.fragment.playlistAdapter != null) && (this.fragment.playlistLastVisible == this.fragment.playlistAdapter.getCount()) && (scrollState == 0) && (this.fragment.playlistProgress.getVisibility() != 0))
			this.fragment.loadPlaylists(true);
	}
}
