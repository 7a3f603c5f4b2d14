/*
 * Applies one channel search response to SearchFragment2. It hides the full-screen progress for a
 * first-page load and parses the text. On a non-empty result it stores the total and next page
 * token and passes the items to addChannelResults.
 */
package com.calbelio.vdownloader.search;

import com.calbelio.vdownloader.network.ApiRequest;

class ChannelResponseHandler implements ApiRequest.ResponseValidator {
	final SearchFragment2 fragment;
	final boolean isMore;

	ChannelResponseHandler(SearchFragment2 fragment, boolean isMore) {
		this.fragment = fragment;
		this.isMore = isMore;
	}
	
	@Override
	public boolean validate(String response)
	{
		// Only a first-page request made loadingProgress visible, so only it hides it here; 8 is
		// View.GONE.
		if (!this.isMore)
			this.fragment.loadingProgress.setVisibility(8);
		if (response != null)
		{
			try
			{
				SearchResult2 result = SearchResultParser.parseChannelResults(response);
				if ((result != null) && (result.getVideos() != null) && (!result.getVideos().isEmpty()))
				{
					this.fragment.channelTotal = result.getTotal();
					this.fragment.channelPageToken = result.getNextToken();
					this.fragment.addChannelResults(result.getVideos());
					return true;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		// Null text, a parse exception or an empty result all return false and leave the
		// fragment's paging state untouched.
		return false;
	}
}
