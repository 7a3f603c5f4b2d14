/*
 * Handles a tap on a music album row in the combined search results. It opens the album's detail
 * page, keyed by the album id and tagged with the music search tab name. It then logs the tap with
 * keyword, source, album id and row position.
 */
package com.calbelio.vdownloader.search;

import android.view.View;
import android.widget.AdapterView;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.recommend.music.MusicAlbum;
import com.calbelio.vdownloader.recommend.music.MusicDetailPage;
import com.calbelio.vdownloader.utils.AnalyticsManager;

import java.util.List;

class MusicAlbumItemClickListener implements AdapterView.OnItemClickListener {
	final SearchAllFragment fragment;
	final List items;

	MusicAlbumItemClickListener(SearchAllFragment fragment, List items) {
		this.fragment = fragment;
		this.items = items;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// A position at or past the list size, or a null entry, is ignored. Entries are cast to
		// MusicAlbum, so the list must hold only that type.
		if ((this.items != null) && (position < this.items.size()) && (this.items.get(position) != null)) {
			MusicAlbum musicAlbum = (MusicAlbum) this.items.get(position);
			MusicDetailPage musicDetailPage = new MusicDetailPage(this.fragment.activity, musicAlbum.getAlbum_id(), MainActivity.Tab.music_search.toString());
			musicDetailPage.hideAndShowPrevious(false);

			AnalyticsManager.getInstance().track("searchx_result", "key_word", this.fragment.keyword, "type", "MusicAlbum", "from", this.fragment.source, "id", musicAlbum.getAlbum_id(), "position", position, "extra", "all");
		}
	}
}
