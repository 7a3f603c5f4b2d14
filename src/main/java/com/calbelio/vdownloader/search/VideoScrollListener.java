/*
 * Drives paging of the video list. onScroll tracks the last visible row and removes the loading
 * footer once all results are loaded. onScrollStateChanged asks for the next page when the list
 * settles on the footer.
 */
package com.calbelio.vdownloader.search;

import android.widget.AbsListView;

class VideoScrollListener implements AbsListView.OnScrollListener {
	final SearchFragment2 fragment;

	VideoScrollListener(SearchFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		this.fragment.videoLastVisible = (firstVisibleItem + visibleItemCount - 1);
		// totalItemCount counts the footer too. With videoTotal 30, the footer is dropped once 31
		// rows exist, meaning all 30 videos are loaded.
		if ((this.fragment.videoTotal != 0) && (this.fragment.videoTotal == totalItemCount - 1))
		{
			this.fragment.videoList.removeFooterView(this.fragment.videoFooter);
			this.fragment.videoList.requestFocusFromTouch();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// The last visible index equals the adapter count only while the footer row is on screen.
		// A VISIBLE (0) spinner means a request is in flight, so no duplicate is sent.
		if ((this.fragment.videoAdapter != null) && (this.fragment.videoLastVisible == this.fragment.videoAdapter.getCount()) && (scrollState == 0) && (this.fragment.videoProgress.getVisibility() != 0))
			this.fragment.loadVideos(true);
	}
}
