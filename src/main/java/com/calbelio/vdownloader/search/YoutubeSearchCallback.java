/*
 * Handles the response to a ChannelOpener page request, which is the first page or a later one
 * depending on more. It returns true only when the response parses to a non-empty video list.
 */
package com.calbelio.vdownloader.search;

import android.view.View;
import android.widget.Toast;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.network.ApiRequest;

class YoutubeSearchCallback implements ApiRequest.ResponseValidator {
	final ChannelOpener owner;
	final boolean more;

	YoutubeSearchCallback(ChannelOpener channel, boolean moreloadmore) {
		owner = channel;
		more = moreloadmore;
	}

	@Override
	public boolean validate(String content) {

		// The spinner is hidden before anything else, so it is hidden on every outcome; hiding the
		// footer bar also lets the next scroll request a page again.
		if (more)
			owner.loadMoreProgressBar.setVisibility(View.INVISIBLE);
		else
			owner.loadingView.setVisibility(View.GONE);

		if (content != null) {
			com.calbelio.vdownloader.search.SearchResult2 result;
			try {
				result = com.calbelio.vdownloader.search.SearchResultParser
						.parseVideoResults(content);
				if (result != null && result.getVideos() != null
						&& !result.getVideos().isEmpty()) {
					owner.total = result.getTotal();
					owner.nextToken = result.getNextToken();
					if (more) {
						owner.videos.addAll(result.getVideos());
						owner.adapter.notifyDataSetChanged();
						owner.listView.requestFocusFromTouch();
					} else {
						owner.videos = result.getVideos();
						owner.showVideos();
					}
					return true;
				} else {
					// An empty page leaves total and nextToken as they were.
					Toast.makeText(owner.activity, R.string.data_empty,
							Toast.LENGTH_SHORT).show();
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached for null content or any parse failure.
		Toast.makeText(owner.activity, R.string.network_error,
				Toast.LENGTH_SHORT).show();
		return false;
	}

}
