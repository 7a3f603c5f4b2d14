/*
 * Opens a tapped video from ChannelOpener's list in a browser tab on the YouTube search tab.
 */
package com.calbelio.vdownloader.search;

import android.view.View;
import android.widget.AdapterView;

import com.calbelio.vdownloader.MainActivity;

class VideoItemClickListener implements AdapterView.OnItemClickListener {
	final ChannelOpener channel;

	VideoItemClickListener(ChannelOpener channel) {
		this.channel = channel;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long arg3) {
		// The footer row sits at index videos.size(), so this check ignores taps on it.
		if (position < channel.videos.size()) {
			HotItem item = channel.videos.get(position);
			channel.activity.openBrowserTab(item.getUrl(), "search_youtube", true,
					MainActivity.Tab.youtube_search.toString(), null);
		}
	}
}
