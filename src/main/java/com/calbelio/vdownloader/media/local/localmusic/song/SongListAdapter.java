/*
 * Adapts the music provider's song list into rows for the indexed list view, showing each song's
 * display name and artist and wiring each row's option button to the shared action popup. Items
 * come from loadItems, and every clearItems also sends a broadcast with the
 * REFRESH_MUSIC_TAB_COUNT action.
 */
package com.calbelio.vdownloader.media.local.localmusic.song;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.data.repository.MediaData;
import com.calbelio.vdownloader.media.local.common.data.repository.MusicDataProvider;
import com.calbelio.vdownloader.media.local.common.model.MusicInfo;
import com.calbelio.vdownloader.media.local.common.sorter.MediaDataSorter;
import com.calbelio.vdownloader.media.local.common.ui.adapter.MediaDataAdapter;
import com.calbelio.vdownloader.media.local.common.ui.popup.ActionMenuPopup;
import com.calbelio.vdownloader.media.local.common.ui.layout.IndexListView;

import java.util.List;

public class SongListAdapter extends MediaDataAdapter<MusicInfo> {

	public SongListAdapter(
			Context context, 
			IndexListView listView, 
			MediaDataAdapter.PositionListener listener, 
			MediaDataSorter sorter, 
			ActionMenuPopup callback) {
		super(context, listView, listener, sorter, callback);
	}
	
	@Override
	public void clearItems() {
		super.clearItems();
		// The broadcast follows every clear, and SongListFragment.refreshList clears on each
		// refresh, so every list refresh also sends it.
		sendRefreshBroadcast();
	}

	@Override
	protected List<MusicInfo> loadItems() {
		// Items are read on each load from the MusicDataProvider worker, cast to MediaData.
		MediaData musicManager = (MediaData) MusicDataProvider.getInstance(context).getWorker();
		return musicManager.getItems();
	}
	
	private void sendRefreshBroadcast() {
		// With no context no broadcast is sent; any exception from sending is printed and
		// swallowed, so the clear still completes.
		if (context == null) {
			return;
		}
		try {
			Intent intent = new Intent();
			intent.setAction("com.calbelio.vdownloader.action.REFRESH_MUSIC_TAB_COUNT");
			context.sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		
		ViewHolder viewHolder = null;
		// Recycled rows keep their looked-up views in a ViewHolder tag, so findViewById runs only
		// when a row is first inflated.
		if (contentView == null) {
			viewHolder = new ViewHolder();
			contentView = inflater.inflate(
					R.layout.media_local_music_song_list_item, 
					parent, 
					false);
			viewHolder.playMarkView = (TextView)contentView.findViewById(R.id.tv_play_mark);
			viewHolder.albumArtView = (ImageView)contentView.findViewById(R.id.iv_album_img);
			viewHolder.titleView = (TextView)contentView.findViewById(R.id.tv_music_name);
			viewHolder.artistView = (TextView)contentView.findViewById(R.id.tv_singer_name);
			viewHolder.newTipView = (ImageView)contentView.findViewById(R.id.iv_new_tips);
			viewHolder.optionButton = (ImageButton)contentView.findViewById(R.id.ib_option);
			contentView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)contentView.getTag();
		}
		
		// A new click listener is set on every bind because a recycled row may now show a
		// different position.
		viewHolder.optionButton.setOnClickListener(
				new SongItemMenuListener(this, position));
		
		// position must be a valid index into items.
		MusicInfo info = items.get(position);
		viewHolder.songId = info.getId();
		viewHolder.titleView.setText(info.getDisplayName());
		viewHolder.artistView.setText(info.getArtist());
		return contentView;
	}

	static class ViewHolder {
		public TextView playMarkView;
		public ImageView albumArtView;
		public TextView titleView;
		public TextView artistView;
		public ImageView newTipView;
		public ImageButton optionButton;
		public long songId;
	}
}
