/*
 * Binds MusicAlbum entries to the same square grid cell layout used for cards, showing the album
 * name as the title, a song-count badge and a thumbnail cover. The cell width is computed once in
 * the constructor from the screen width. getView recycles cells through a holder kept in each
 * view's tag and rebinds every field, so reused cells carry nothing over. The album list passed to
 * the constructor is used directly, and the adapter gives no way to replace it later.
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

public class MusicAlbumAdapter extends BaseAdapter {
	public MusicAlbumAdapter(Activity activity, List<MusicAlbum> listAlbum) {
		inflater = LayoutInflater.from(activity);
		this.albums = listAlbum;
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		// One third of the screen width after taking off 44dp; e.g. 1080px minus 132px (if 44dp is
		// 132px) is 948px, giving 316px per square cell.
		itemWidth = (screenWidth - CommonUtils.dpToPx(44.0F, activity)) / 3;
		itemHeight = itemWidth;
	}

	@Override
	public int getCount() {
		return albums.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position index rather than the album.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlbumViewHolder holder = null;
		// A cell is inflated and its child views are looked up only when there is no recycled cell
		// to reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.music_grid_item, null);
			holder = new AlbumViewHolder();
			convertView.setTag(holder);
			holder.cover = (ImageView) convertView.findViewById(R.id.ivMusicGridItem);
			holder.title = (TextView) convertView.findViewById(R.id.tvMusicGridItem);
			holder.count = (TextView) convertView.findViewById(R.id.tvItemNum);
			holder.countLayout = convertView.findViewById(R.id.rlytItemNum);
		} else {
			holder = (AlbumViewHolder) convertView.getTag();
		}

		MusicAlbum album = albums.get(position);

		holder.title.setText(album.getAlbum_name());
		// The badge shows only for a non-empty song_num. The parser reads fields with optString,
		// which gives an empty string when a field is absent, so an album with no count hides the
		// badge.
		if (album.getSong_num() != null && !album.getSong_num().equals("")) {
			holder.count.setText(album.getSong_num());
			holder.countLayout.setVisibility(View.VISIBLE);
		} else {
			holder.count.setText("");
			holder.countLayout.setVisibility(View.GONE);
		}

		// With no thumbnail the cover is reset to the default image, so a recycled cell does not
		// keep its previous image.
		if (album.getThumbnail() != null && !album.getThumbnail().equals("")) {
			WapkaApplication.getInstance().getMainActivity().getImageLoader().displayImage(album.getThumbnail(), holder.cover, ImageOptions.buildDisplayOptions(R.drawable.image_default_music));
		} else {
			WapkaApplication.getInstance().getMainActivity().getImageLoader().displayImage(null, holder.cover, ImageOptions.buildDisplayOptions(R.drawable.image_default_music));
		}

		// Reapplied on each bind so the cover keeps the computed square size.
		holder.cover.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));

		return convertView;
	}

	private static class AlbumViewHolder {
		ImageView cover;
		TextView title;
		TextView count;
		View countLayout;
	}

	private LayoutInflater inflater;
	private int itemWidth;
	private int itemHeight;

	private List<MusicAlbum> albums;

}
