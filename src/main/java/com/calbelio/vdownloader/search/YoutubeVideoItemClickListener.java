/*
 * Opens a tapped video result from the combined search list in a browser tab of the fragment's
 * activity, tagged with the video search tab name. It then logs the tap with keyword, source,
 * video id and position.
 */
package com.calbelio.vdownloader.search;

import android.view.View;
import android.widget.AdapterView;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.utils.AnalyticsManager;

import java.util.List;

class YoutubeVideoItemClickListener implements AdapterView.OnItemClickListener {
	final SearchAllFragment fragment;
	final List items;

	YoutubeVideoItemClickListener(SearchAllFragment fragment, List items) {
		this.fragment = fragment;
		this.items = items;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// A position at or past the list size, or a null entry, is ignored. Entries are cast to
		// HotItem, so the list must hold only that type.
		if ((this.items != null) && (position < this.items.size()) && (this.items.get(position) != null)) {
			HotItem appInfo = (HotItem) this.items.get(position);
			this.fragment.activity.openBrowserTab(appInfo.getUrl(), "search_youtube", true, MainActivity.Tab.youtube_search.toString(), null);

			AnalyticsManager.getInstance().track("searchx_result", "key_word", this.fragment.keyword, "type", "YVideo", "from", this.fragment.source, "id", appInfo.getId(), "position", position, "extra", "all");
		}
	}
}
