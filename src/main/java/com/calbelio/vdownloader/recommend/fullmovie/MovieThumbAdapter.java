/*
 * Adapts one genre's movie list to the thumbnail grid inside a genre row. It uses the same poster
 * sizing and cell layout as MovieGridAdapter, but has no footer handling.
 */
package com.calbelio.vdownloader.recommend.fullmovie;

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

/**
 * 当个类别的电影列表的条目适配器.
 * 
 */

public class MovieThumbAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Swapped by setMovies without a refresh.
	 */
	private List<Movie> movies;
	// 单个条目的宽度
	private int itemWidth;
	private int itemHeight;

	public MovieThumbAdapter(Activity activity, List<Movie> movies) {
		inflater = LayoutInflater.from(activity);
		this.movies = movies;

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 单个条目的宽和高
		itemWidth = (dm.widthPixels - CommonUtils.dpToPx(44.0F, activity)) / 3;
		// 2:3 posters three across; a 1080px screen with 44dp equal to 132px gives 316 by 474
		// pixels.
		itemHeight = itemWidth * 3 / 2;
	}

	@Override
	public int getCount() {
		return movies.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the movie itself, unlike the other adapters here, which return the position.
		return movies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MovieThumbViewHolder viewHolder;
		if (convertView == null) {
			// The holder is tagged on a fresh cell so recycled cells can skip the findViewById
			// lookups.
			convertView = inflater.inflate(R.layout.full_movie_new_grid_item, null);
			viewHolder = new MovieThumbViewHolder();
			convertView.setTag(viewHolder);
			viewHolder.posterView = (ImageView) convertView.findViewById(R.id.ivFmGridItem);
			viewHolder.hdBadge = (ImageView) convertView.findViewById(R.id.ivFmGridHD);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.tvFmGridItem);
			viewHolder.ratingView = (TextView) convertView.findViewById(R.id.tvItemRate);
			viewHolder.ratingLayout = convertView.findViewById(R.id.rlytItemRate);
		} else {
			viewHolder = (MovieThumbViewHolder) convertView.getTag();
		}
		// 赋值
		Movie movie = movies.get(position);
		viewHolder.titleView.setText(movie.getTitle());
		// Only the exact string "1" shows the HD badge.
		if (movie.getHas_hd() != null && movie.getHas_hd().equals("1")) {
			viewHolder.hdBadge.setVisibility(View.VISIBLE);
		} else {
			viewHolder.hdBadge.setVisibility(View.GONE);
		}
		// A null or empty image makes the loader show the default drawable.
		if (null != movie.getImage() && !movie.getImage().equals("")) {
			WapkaApplication.getInstance().getMainActivity().getImageLoader().displayImage(ImageOptions.buildImageUrl(movie.getImage()), viewHolder.posterView, ImageOptions.buildDisplayOptions(R.drawable.image_default_movie));
		} else {
			WapkaApplication.getInstance().getMainActivity().getImageLoader().displayImage(null, viewHolder.posterView, ImageOptions.buildDisplayOptions(R.drawable.image_default_movie));
		}
		// 设置背景图片的宽和高
		viewHolder.posterView.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
		return convertView;
	}

	public void setMovies(List<Movie> list) {
		// Does not notify the grid; callers must refresh it themselves.
		movies = list;
	}

	private static class MovieThumbViewHolder {
		ImageView posterView;
		ImageView hdBadge;
		TextView titleView;
		TextView ratingView;
		View ratingLayout;
	}
}
