/*
 * Opens a channel page for a tapped cell in the channel grid of SearchFragment2, then logs the tap
 * with the keyword, the source and the channel id.
 */
package com.calbelio.vdownloader.search;

import android.view.View;
import android.widget.AdapterView;

import com.calbelio.vdownloader.utils.AnalyticsManager;

class ChannelItemClickListener implements AdapterView.OnItemClickListener {
	final SearchFragment2 fragment;

	ChannelItemClickListener(SearchFragment2 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Reads the fragment's current channels list at tap time, so cells added by later pages
		// resolve. A null entry, which is the trailing loading-more placeholder, is skipped.
		if ((this.fragment.channels != null) && (this.fragment.channels.get(position) != null))
		{
			HotItem channel = (HotItem)this.fragment.channels.get(position);
			ChannelOpener channelOpener = new ChannelOpener(this.fragment.activity, "channel", channel.getId(), channel.getTitle());
			channelOpener.hideAndShowPrevious(true);

			AnalyticsManager.getInstance().track("searchx_result", "key_word", this.fragment.keyword, "type", "YChannel", "from", this.fragment.fromSource, "id", channel.getId());
		}
	}
}
