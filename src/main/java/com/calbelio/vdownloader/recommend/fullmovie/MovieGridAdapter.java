/*
 * Adapts the page's movie list to a three-column poster grid. Each poster's size comes from the
 * screen width, and a title and HD badge are drawn over it. When footerVisible is set, the last
 * list element, which the page stores as null, is drawn as a single lazily created FooterView
 * instead of a movie. The scroll listener reads the footer's state to avoid duplicate loads.
 */
package com.calbelio.vdownloader.recommend.fullmovie;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
 * 类别电影的列表适配器.
 * 
 */

public class MovieGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Movie> movies;
	/**
	 * Kept so the footer can be as wide as the screen.
	 */
	private int screenWidth;
	private int itemWidth;
	private int itemHeight;
	/**
	 * Created once and reused for every footer draw of this adapter.
	 */
	private FooterView footerView;
	/**
	 * Decides whether the last position is drawn as a footer or as a movie.
	 */
	private boolean footerVisible = false;

	public MovieGridAdapter(Activity activity, List<Movie> movies) {
		inflater = LayoutInflater.from(activity);
		this.movies = movies;

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		// 单个条目的宽和高
		itemWidth = (dm.widthPixels - CommonUtils.dpToPx(44.0F, activity)) / 3;
		// Keeps a 2:3 poster shape; on a 1080px screen where 44dp comes to 132px, width is
		// (1080-132)/3 = 316 and height 474.
		itemHeight = itemWidth * 3 / 2;
	}

	@Override
	public int getCount() {
		return movies.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The page appends the null footer entry exactly when it turns this flag on, so this
		// position never reaches the movie branch with a null.
		if (footerVisible && position == movies.size() - 1) {
			if (footerView == null) {
				footerView = new FooterView(parent.getContext());
				// Screen width is requested so the footer spans the grid rather than one column.
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
				footerView.setLayoutParams(lp);
			}
			// Puts the footer in state 1 each time it is drawn.
			setFooterProgress(1);
			convertView = footerView;
		} else {
			MovieGridViewHolder viewHolder;
			// The footer carries no holder tag, so a recycled footer cannot be reused as a movie
			// cell and a new cell is inflated.
			if (convertView == null || convertView == footerView) {
				convertView = inflater.inflate(R.layout.full_movie_new_grid_item, null);
				viewHolder = new MovieGridViewHolder();
				convertView.setTag(viewHolder);
				viewHolder.posterView = (ImageView) convertView.findViewById(R.id.ivFmGridItem);
				viewHolder.hdBadge = (ImageView) convertView.findViewById(R.id.ivFmGridHD);
				viewHolder.titleView = (TextView) convertView.findViewById(R.id.tvFmGridItem);
				viewHolder.ratingView = (TextView) convertView.findViewById(R.id.tvItemRate);
				viewHolder.ratingLayout = convertView.findViewById(R.id.rlytItemRate);
			} else {
				viewHolder = (MovieGridViewHolder) convertView.getTag();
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
			// Null or empty images pass a null URL, so the loader shows the default movie
			// drawable.
			if (null != movie.getImage() && !movie.getImage().equals("")) {
				WapkaApplication.getInstance().getMainActivity().getImageLoader().displayImage(ImageOptions.buildImageUrl(movie.getImage()), viewHolder.posterView, ImageOptions.buildDisplayOptions(R.drawable.image_default_movie));
			} else {
				WapkaApplication.getInstance().getMainActivity().getImageLoader().displayImage(null, viewHolder.posterView, ImageOptions.buildDisplayOptions(R.drawable.image_default_movie));
			}
			// 设置背景图片的宽和高
			viewHolder.posterView.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
		}
		return convertView;
	}

	public boolean isFooterVisible() {
		return footerVisible;
	}

	public void setFooterVisible(boolean footerVisible) {
		this.footerVisible = footerVisible;
	}

	public FooterView getFooterView() {
		return footerView;
	}

	/**
	 * Does nothing until the footer has been drawn at least once.
	 */
	public void setFooterProgress(int state) {
		if (footerView != null) {
			footerView.setState(state);
		}
	}

	private static class MovieGridViewHolder {
		ImageView posterView;
		ImageView hdBadge;
		TextView titleView;
		TextView ratingView;
		View ratingLayout;
	}
}
