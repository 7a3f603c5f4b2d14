/*
 * Opens the tapped video result from SearchFragment2 in a browser tab of the main activity, which
 * it gets from the application singleton. It then logs the tap with keyword, source and video id.
 */
package com.calbelio.vdownloader.search;

import android.view.View;
import android.widget.AdapterView;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class SearchVideoItemClickListener implements AdapterView.OnItemClickListener {
	final SearchFragment2 fragment;

	SearchVideoItemClickListener(SearchFragment2 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Reads the fragment's current videos list, so appended pages resolve. The footer row,
		// whose position equals the list size, and null entries are ignored.
		if ((this.fragment.videos != null) && (position < this.fragment.videos.size()) && (this.fragment.videos.get(position) != null))
		{
			HotItem video = (HotItem)this.fragment.videos.get(position);
			WapkaApplication.getInstance().getMainActivity().openBrowserTab(video.getUrl(), "search_youtube", true, MainActivity.Tab.youtube_search.toString(), null);

			AnalyticsManager.getInstance().track("searchx_result", "key_word", this.fragment.keyword, "type", "YVideo", "from", this.fragment.fromSource, "id", video.getId());
		}
	}
}
