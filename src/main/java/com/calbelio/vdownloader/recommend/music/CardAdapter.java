/*
 * Adapts a list of MusicItem cards to a grid cell layout showing a cover, a title and an optional
 * song-count badge. The constructor fixes one square cell size from the screen width. getView
 * reuses cells through a holder stored in the view tag and rebinds every field on each call, so a
 * recycled cell shows nothing from its previous item. setItems swaps the backing list without
 * notifying observers, so callers must call notifyDataSetChanged themselves.
 */
package com.calbelio.vdownloader.recommend.music;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.utils.CommonUtils;
import com.calbelio.vdownloader.utils.ImageOptions;

import java.util.List;

public class CardAdapter extends BaseAdapter {

	public CardAdapter(Activity activity, List<MusicItem> listCard) {
		inflater = LayoutInflater.from(activity);
		this.items = listCard;
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		// Cell width is the screen width minus 44dp of spacing, split three ways; e.g. a 1080px
		// screen where 44dp converts to 132px gives (1080 - 132) / 3 = 316px, and integer division
		// drops any remainder.
		itemWidth = (screenWidth - CommonUtils.dpToPx(44.0F, activity)) / 3;
		// Cells are square, so the height copies the width.
		itemHeight = itemWidth;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CardViewHolder holder = null;

		// A null convertView means there is no cell to recycle, so one is inflated and its child
		// views are cached in a holder set as its tag; later recycled binds then skip
		// findViewById.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.music_grid_item, null);

			holder = new CardViewHolder();
			convertView.setTag(holder);
			holder.cover = (ImageView) convertView.findViewById(R.id.ivMusicGridItem);
			holder.title = (TextView) convertView.findViewById(R.id.tvMusicGridItem);
			holder.count = (TextView) convertView.findViewById(R.id.tvItemNum);
			holder.countLayout = convertView.findViewById(R.id.rlytItemNum);

		} else {
			holder = (CardViewHolder) convertView.getTag();
		}

		MusicItem item = items.get(position);

		holder.title.setText(item.getTitle());
		// The badge shows only for a non-null, non-empty song number; otherwise its text is
		// cleared and the badge is set GONE so it takes no space.
		if (item.getSongNum() != null && !item.getSongNum().equals("")) {
			holder.count.setText(item.getSongNum());
			holder.countLayout.setVisibility(View.VISIBLE);
		} else {
			holder.count.setText("");
			holder.countLayout.setVisibility(View.GONE);
		}

		// With no image the cover is reset to the default image, so a recycled cell does not keep
		// what it showed before.
		if (item.getImageUrl() != null && !item.getImageUrl().equals("")) {
			WapkaApplication.getInstance().getMainActivity().getImageLoader().displayImage(item.getImageUrl(), holder.cover, ImageOptions.buildDisplayOptions(R.drawable.image_default_music));
		} else {
			WapkaApplication.getInstance().getMainActivity().getImageLoader().displayImage(null, holder.cover, ImageOptions.buildDisplayOptions(R.drawable.image_default_music));
		}

		// Set on every bind so the cover always has the computed square size, whatever size the
		// inflated layout gives it.
		holder.cover.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));

		return convertView;
	}

	/**
	 * Child views of one grid cell, looked up once when the cell is inflated.
	 */
	private static class CardViewHolder {
		ImageView cover;
		TextView title;
		TextView count;
		View countLayout;
	}

	private LayoutInflater inflater;
	private int itemWidth;
	private int itemHeight;

	private List<MusicItem> items;

	public void setItems(List<MusicItem> items) {
		this.items = items;
	}

}
