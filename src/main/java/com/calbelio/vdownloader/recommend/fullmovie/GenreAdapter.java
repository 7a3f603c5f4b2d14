/*
 * Builds one row per genre, showing its name, a header and a view-all button that both open that
 * genre's full list page, and a nested grid of its movie thumbnails. Each bind creates new
 * listeners that capture the row position or the genre's movie list. The listeners read the
 * activity and genres fields directly, which is why those fields are not private.
 */
package com.calbelio.vdownloader.recommend.fullmovie;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;

import java.util.List;

/**
 * 电影分类条目项.
 * 
 */

public class GenreAdapter extends BaseAdapter {
	/**
	 * Package-visible so the click listeners can reach it.
	 */
	Activity activity;
	private LayoutInflater inflater;
	/**
	 * Read by the listeners through the captured position, so it must not be reordered while rows
	 * are shown.
	 */
	List<GenreCategory> genres;

	public GenreAdapter(Activity activity, List<GenreCategory> genres) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		this.genres = genres;
	}

	@Override
	public int getCount() {
		return genres.size();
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
		GenreViewHolder viewHolder;
		if (convertView == null) {
			// The holder is tagged on a fresh row so recycled rows can skip the findViewById
			// lookups.
			convertView = inflater.inflate(R.layout.full_movie_new_item, null);
			viewHolder = new GenreViewHolder();
			convertView.setTag(viewHolder);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.tvFmItemName);
			viewHolder.headerView = convertView.findViewById(R.id.layFmItem);
			viewHolder.moviesGrid = (GridView) convertView.findViewById(R.id.gvFmItem);
			viewHolder.viewAllButton = convertView.findViewById(R.id.llyt_movie_item_more);
		} else {
			viewHolder = (GenreViewHolder) convertView.getTag();
		}
		// 赋值
		String gname = genres.get(position).getName();
		viewHolder.titleView.setText(gname);

		// Replaced on every bind so a recycled row never keeps the position of the genre it showed
		// before.
		viewHolder.headerView.setOnClickListener(new GenreMoreHeaderClickListener(this, position));
		viewHolder.viewAllButton.setOnClickListener(new GenreViewAllClickListener(this, position));

		List<Movie> movies = genres.get(position).getMovies();
		if (null != movies) {
			// A new thumbnail adapter per bind, so recycled rows never show another genre's
			// movies.
			MovieThumbAdapter adapter = new MovieThumbAdapter(activity, movies);
			viewHolder.moviesGrid.setAdapter(adapter);
			viewHolder.moviesGrid.setOnItemClickListener(new GenreMovieClickListener(this, movies, gname));
		} else {
			// A genre without a movie list gets an empty grid, and the old item listener stays
			// attached.
			viewHolder.moviesGrid.setAdapter(null);
		}

		return convertView;
	}

	private static class GenreViewHolder {
		TextView titleView;
		View headerView;
		GridView moviesGrid;
		View viewAllButton;
	}

}
