/*
 * Feeds the video page's list. Each row shows name, formatted size and a thumbnail, and in select
 * mode a selected or unselected icon. It reads the page's own list directly, so getCount follows
 * changes the page makes once it calls notifyDataSetChanged.
 */
package com.calbelio.vdownloader.zapya;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.utils.FormatUtils;

import java.util.List;

/**
 * List adapter for the video page.
 */
public class VideoListAdapter extends BaseAdapter {

	private boolean selectable;

	private List<VideoInfo> videos;

	private LayoutInflater inflater;

	private ThumbnailLoader thumbnailLoader;

	public VideoListAdapter(Context context, List<VideoInfo> videos, ThumbnailLoader thumbnailLoader) {
		this.inflater = LayoutInflater.from(context);
		this.videos = videos;
		this.thumbnailLoader = thumbnailLoader;
	}

	@Override
	public int getCount() {
		return videos.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the VideoInfo at that position.
		return position;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View arg1, ViewGroup arg2) {
		// A new row is inflated on each call and the passed view is not used, so each thumbnail
		// load targets a fresh ImageView.
		View v = inflater.inflate(R.layout.myvideo_item, null);
		ImageView imageView = (ImageView) v.findViewById(R.id.item_image);
		TextView textName = (TextView) v.findViewById(R.id.item_name);
		TextView textDes = (TextView) v.findViewById(R.id.item_des);
		ImageView selImage = (ImageView) v.findViewById(R.id.item_btn);

		VideoInfo info = videos.get(position);
		textName.setText(info.getName());
		// The length must be decimal digits. Otherwise Long.valueOf throws here, outside the try
		// below.
		textDes.setText(FormatUtils.formatSize(Long.valueOf(info.getLength())));

		// Any failure while loading a thumbnail is printed, and the row is still returned without
		// one.
		try {

			// id -1 marks a file found by scanning, not a media store entry
			if (info.getId() == -1) {
				thumbnailLoader.loadFileThumbnail(info.getPath(), imageView);
			} else {
				thumbnailLoader.loadVideoThumbnail(info.getId(), imageView);
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}

		// refreshAdapter sets selectable from the page's select mode.
		if (!selectable) {
			selImage.setVisibility(View.GONE);
		} else {
			selImage.setVisibility(View.VISIBLE);

			if (info.getSelect()) {
				selImage.setImageResource(R.drawable.ic_selected);
			} else {
				selImage.setImageResource(R.drawable.ic_unselect);
			}
		}

		return v;
	}

	/**
	 * @param selectable
	 *            the selectable to set
	 */
	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}
}
