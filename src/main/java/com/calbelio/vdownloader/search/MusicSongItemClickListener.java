/*
 * Handles a tap on a song row in the combined search results. Instead of opening a detail page, it
 * asks the activity to show its video dialog for the song's id and URL, tagged as a music share
 * with the song's album id. It then logs the tap.
 */
package com.calbelio.vdownloader.search;

import android.view.View;
import android.widget.AdapterView;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.favhis.ShareHelper;
import com.calbelio.vdownloader.recommend.music.MusicSong;
import com.calbelio.vdownloader.utils.AnalyticsManager;

import java.util.List;

class MusicSongItemClickListener implements AdapterView.OnItemClickListener {
	final SearchAllFragment fragment;
	final List items;

	MusicSongItemClickListener(SearchAllFragment fragment, List items) {
		this.fragment = fragment;
		this.items = items;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// A position at or past the list size, or a null entry, is ignored. Entries are cast to
		// MusicSong, so the list must hold only that type.
		if ((this.items != null) && (position < this.items.size()) && (this.items.get(position) != null)) {
			MusicSong song = (MusicSong) this.items.get(position);
			this.fragment.activity.showVideoDialogForwarded(song.getSong_id(), song.getUrl(), MainActivity.Tab.music_search.toString(), ShareHelper.ShareType.music.toString(), song.getAlbum_id(), null);

			AnalyticsManager.getInstance().track("searchx_result", "key_word", this.fragment.keyword, "type", "MusicSong", "from", this.fragment.source, "id", song.getSong_id(), "position", position, "extra", "all");
		}
	}
}
