/*
 * Applies one playlist search response to SearchFragment2. It hides whichever progress indicator
 * the request showed and parses the text. On a non-empty result it stores the total and next
 * token, then either appends to the existing list or replaces it and builds a new adapter through
 * showPlaylists.
 */
package com.calbelio.vdownloader.search;

import com.calbelio.vdownloader.network.ApiRequest;

class PlaylistResponseHandler implements ApiRequest.ResponseValidator {
	final SearchFragment2 fragment;
	final boolean isMore;

	PlaylistResponseHandler(SearchFragment2 fragment, boolean isMore) {
		this.fragment = fragment;
		this.isMore = isMore;
	}
	
	@Override
	public boolean validate(String response)
	{
		// A next-page request showed the footer spinner; a first page showed the full-screen one.
		// 4 is View.INVISIBLE and 8 is View.GONE. PlaylistScrollListener loads only while the
		// spinner is not visible, so it is reset here even when parsing fails.
		if (this.isMore)
			this.fragment.playlistProgress.setVisibility(4);
		else
			this.fragment.loadingProgress.setVisibility(8);
		if (response != null)
		{
			try
			{
				SearchResult2 result = SearchResultParser.parsePlaylistResults(response);
				if ((result != null) && (result.getVideos() != null) && (!result.getVideos().isEmpty()))
				{
					this.fragment.playlistTotal = result.getTotal();
					this.fragment.playlistToken = result.getNextToken();
					if (this.isMore)
					{
						// Appending keeps the same adapter, so notifyDataSetChanged is enough.
						// This relies on a first page having already created playlists and
						// playlistAdapter.
						fragment.playlists.addAll(result.getVideos());
						fragment.playlistAdapter.notifyDataSetChanged();
						fragment.playlistList.requestFocusFromTouch();
					}
					else
					{
						fragment.playlists = result.getVideos();
						fragment.showPlaylists();
					}
					return true;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		// Null text, a parse exception or an empty result return false without touching the stored
		// total, token or list.
		return false;
	}
}
