/*
 * Starts loading the next page of channels when the channel grid comes to rest with its last cell
 * on screen.
 */
package com.calbelio.vdownloader.search;

import android.widget.AbsListView;

class ChannelScrollListener implements AbsListView.OnScrollListener {
	final SearchFragment2 fragment;

	ChannelScrollListener(SearchFragment2 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// Loads only when scrolling is idle (0 is SCROLL_STATE_IDLE), the last cell is visible,
		// the end of results has not been reached and the footer is not already in state 2.
		// Setting that state before loadChannels(true) keeps later idle events from sending a
		// second request.
		if ((scrollState == 0) && (view.getLastVisiblePosition() == view.getCount() - 1) && (!this.fragment.channelsEnd) && (this.fragment.channelAdapter != null) && (this.fragment.channelAdapter.getFooterView() != null) && (this.fragment.channelAdapter.getFooterView().getState() != 2))
		{
			this.fragment.channelAdapter.updateFooter(2);
			this.fragment.loadChannels(true);
		}
	}
}
