/*
 * Opens the playlist tapped in SearchFragment2's playlist list through ChannelOpener, with the
 * "playlist" kind instead of "channel". It then logs the tap with keyword, source and playlist id.
 */
package com.calbelio.vdownloader.search;

import android.view.View;
import android.widget.AdapterView;

import com.calbelio.vdownloader.utils.AnalyticsManager;

class PlaylistItemClickListener implements AdapterView.OnItemClickListener {
	final SearchFragment2 fragment;

	PlaylistItemClickListener(SearchFragment2 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Reads the fragment's current playlists at tap time, so rows appended by later pages
		// resolve. The loading footer row, whose position equals the list size, and null entries
		// are ignored.
		if ((this.fragment.playlists != null) && (position < this.fragment.playlists.size()) && (this.fragment.playlists.get(position) != null))
		{
			HotItem playlist = (HotItem)this.fragment.playlists.get(position);
			ChannelOpener channelOpener = new ChannelOpener(this.fragment.activity, "playlist", playlist.getId(), playlist.getTitle());
			channelOpener.hideAndShowPrevious(true);

			AnalyticsManager.getInstance().track("searchx_result", "key_word", this.fragment.keyword, "type", "YPlaylist", "from", this.fragment.fromSource, "id", playlist.getId());
		}
	}
}
