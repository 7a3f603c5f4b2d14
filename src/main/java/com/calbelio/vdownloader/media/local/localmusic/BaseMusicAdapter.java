/*
 * Adapts a list of song groups: each row stands for one group title from the sorted adapter's
 * titles, while the songs themselves come from the music provider's worker through loadItems.
 * Every clearItems call first lets the parent adapter clear its data and then broadcasts a
 * tab-count refresh. The constructor runs that path once, so counts refresh as soon as an adapter
 * exists. Row views are built here and reused through MusicItemHolder tags, and subclasses fill a
 * row in bindItem, optionally after resetItem has blanked it.
 */
package com.calbelio.vdownloader.media.local.localmusic;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.data.repository.MediaData;
import com.calbelio.vdownloader.media.local.common.data.repository.MusicDataProvider;
import com.calbelio.vdownloader.media.local.common.model.MusicInfo;
import com.calbelio.vdownloader.media.local.common.sorter.MediaDataSorter;
import com.calbelio.vdownloader.media.local.common.ui.adapter.SortedMediaAdapter;
import com.calbelio.vdownloader.media.local.common.ui.layout.IndexListView;

import java.io.Serializable;
import java.util.List;

public abstract class BaseMusicAdapter extends
		SortedMediaAdapter<MusicInfo> {
	/**
	 * Default caption read from a string resource in the constructor; subclasses may read or
	 * replace it.
	 */
	protected String title;

	public BaseMusicAdapter(Context context, IndexListView listView,
			MediaDataSorter sorter) {
		// The null third argument is passed as is to SortedMediaAdapter; the sorter given here
		// decides the row order.
		super(context, listView, null, sorter);
		title = this.context.getString(R.string.media_local_music_tab_song_tips);
		// Runs only after title is set, and triggers the tab-count broadcast.
		clearItems();
	}

	@Override
	protected List<MusicInfo> loadItems() {
		// Reads every song from the provider's shared worker; the sorted adapter then groups and
		// orders them.
		MediaData dataHelper = (MediaData) MusicDataProvider.getInstance(
				context).getWorker();
		return dataHelper.getItems();
	}

	@Override
	public void clearItems() {
		super.clearItems();
		// The broadcast follows the clear so that listeners count the state after the reset.
		groupItems();
	}

	// Asks the music tabs to refresh their item counts.
	private void groupItems() {
		if (context != null) {
			// Broadcast failures are printed and swallowed, so clearing never throws because of
			// them.
			try {
				Intent intent = new Intent();
				intent.setAction("com.calbelio.vdownloader.action.REFRESH_MUSIC_TAB_COUNT");
				context.sendBroadcast(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		MusicItemHolder holder = null;
		// A null view means there is no row to recycle, so the row is inflated and its child views
		// are cached in a holder stored as the tag; otherwise the tag already holds that holder.
		if (view == null) {
			holder = new MusicItemHolder();
			view = inflater.inflate(
					R.layout.media_local_music_base_list_item, parent, false);
			holder.albumImage = (ImageView) view.findViewById(R.id.iv_album_img);
			holder.newTipsImage = (ImageView) view.findViewById(R.id.iv_new_tips);
			holder.nameView = (TextView) view.findViewById(R.id.tv_music_name);
			// Selected text views let marquee scrolling run if the layout asks for it.
			holder.nameView.setSelected(true);
			holder.singerView = (TextView) view.findViewById(R.id.tv_singer_name);
			holder.singerView.setSelected(true);
			view.setTag(holder);
		} else {
			holder = (MusicItemHolder) view.getTag();
		}
		// The row's key is the group title at this position, not a song; bindItem works out what
		// to show.
		this.bindItem(holder, titles.get(position));
		return view;
	}

	protected abstract void bindItem(MusicItemHolder holder, String title);

	/**
	 * Blanks a recycled row: musicId goes back to 0, the album art to the default image and both
	 * texts to empty. Does nothing when holder or title is null.
	 */
	protected void resetItem(MusicItemHolder holder, String title) {
		if (holder != null && title != null) {
			holder.musicId = 0;
			holder.albumImage
					.setImageResource(R.drawable.image_default_musicplayer);
			holder.nameView.setText("");
			holder.singerView.setText("");
		}
	}

	public static class MusicItemHolder {
		public ImageView albumImage;
		public TextView nameView;
		public TextView singerView;
		public ImageView newTipsImage;
		/**
		 * Id of the song shown in the row; 0 after resetItem.
		 */
		public long musicId;

		protected MusicItemHolder() {
		}
	}

	/**
	 * Wraps a song list so it can go into a Bundle through putSerializable; BaseMusicFragment
	 * fills it and LocalMusicDetailActivity reads it back.
	 */
	static class MusicListHolder implements Serializable {
		private List<MusicInfo> songs;

		public List<MusicInfo> getSongs() {
			return songs;
		}

		public void setSongs(List<MusicInfo> songs) {
			this.songs = songs;
		}
	}
}
