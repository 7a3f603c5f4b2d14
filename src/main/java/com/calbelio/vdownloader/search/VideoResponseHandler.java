/*
 * Applies one video search response to SearchFragment2. It hides whichever progress indicator the
 * request showed and parses the text. On a non-empty result it stores the total and next token,
 * then either appends to the current list or replaces it and builds a new adapter through
 * showVideos.
 */
package com.calbelio.vdownloader.search;

import com.calbelio.vdownloader.network.ApiRequest;

class VideoResponseHandler implements ApiRequest.ResponseValidator {
	final SearchFragment2 fragment;
	final boolean isMore;

	VideoResponseHandler(SearchFragment2 fragment, boolean isMore) {
		this.fragment = fragment;
		this.isMore = isMore;
	}
	
	@Override
	public boolean validate(String response)
	{
		// 4 is View.INVISIBLE and 8 is View.GONE. VideoScrollListener loads only while the footer
		// spinner is not visible, so it is reset even when parsing fails.
		if (this.isMore)
			this.fragment.videoProgress.setVisibility(4);
		else
			this.fragment.loadingProgress.setVisibility(8);
		if (response != null)
		{
			try
			{
				SearchResult2 result = SearchResultParser.parseVideoResults(response);
				if ((result != null) && (result.getVideos() != null) && (!result.getVideos().isEmpty()))
				{
					this.fragment.videoTotal = result.getTotal();
					this.fragment.videoPageToken = result.getNextToken();
					if (this.isMore)
					{
						// Appending needs the list and adapter that an earlier first page created;
						// the same adapter is simply notified.
						fragment.videos.addAll(result.getVideos());
						fragment.videoAdapter.notifyDataSetChanged();
						fragment.videoList.requestFocusFromTouch();
					}
					else
					{
						fragment.videos = result.getVideos();
						fragment.showVideos();
					}
					return true;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		// Null text, a parse exception or an empty result return false and leave the token, total
		// and list unchanged.
		return false;
	}
}
