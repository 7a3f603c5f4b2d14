/*
 * Shows songs in a list whose checked state belongs to the ListView: each row shows the song's
 * name and artist, plus a selected or unselected icon read from isItemChecked. Rows are recycled
 * through a ChoiceItemHolder stored as the view's tag. updateCheckState can redraw one row's icon
 * after a check change without rebinding the row.
 */
package com.calbelio.vdownloader.media.local.localmusic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.model.MusicInfo;
import com.calbelio.vdownloader.media.local.common.ui.adapter.ChoiceListViewAdapter;

public class MusicChoiceListAdapter extends ChoiceListViewAdapter<MusicInfo> {

	public MusicChoiceListAdapter(Context context, ListView listView) {
		super(context, listView);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ChoiceItemHolder holder = null;
		// With no view to recycle, the row is inflated and its child views are kept in a tag
		// holder; otherwise the holder is taken back from the tag.
		if (view == null) {
			holder = new ChoiceItemHolder();
			view = inflater.inflate(R.layout.media_local_import_music_list_item,
					parent, false);
			holder.playMarkView = (TextView) view.findViewById(R.id.tv_play_mark);
			holder.albumImage = (ImageView) view.findViewById(R.id.iv_album_img);
			holder.nameView = (TextView) view.findViewById(R.id.tv_music_name);
			holder.singerView = (TextView) view.findViewById(R.id.tv_singer_name);
			holder.newTipsImage = (ImageView) view.findViewById(R.id.iv_new_tips);
			holder.optionView = (ImageView) view.findViewById(R.id.iv_option);
			view.setTag(holder);
		} else {
			holder = (ChoiceItemHolder) view.getTag();
		}
		// Binding happens on every call, for fresh and recycled rows alike, so no old song's text
		// stays on a reused row.
		MusicInfo item = items.get(position);
		holder.musicId = item.getId();
		holder.nameView.setText(item.getDisplayName());
		holder.singerView.setText(item.getArtist());
		this.updateCheckState(position, holder.optionView);
		return view;
	}

	public void updateCheckState(int position,
			ImageView optionView) {
		// Without a list view, the icon is left as it was.
		if (listView != null) {
			if (listView.isItemChecked(position)) {
				optionView.setImageResource(R.drawable.ic_selected);
			} else {
				optionView.setImageResource(R.drawable.ic_unselect);
			}
		}
	}

	/**
	 * Holds the child views found once per inflated row; musicId keeps the bound song's id.
	 */
	static class ChoiceItemHolder {
		public ImageView albumImage;
		public TextView nameView;
		public TextView singerView;
		public ImageView newTipsImage;
		public long musicId;
		public TextView playMarkView;
		public ImageView optionView;
	}
}
