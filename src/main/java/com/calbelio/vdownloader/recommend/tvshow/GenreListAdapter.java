/*
 * Adapter that renders one list item per GenreRow. Each item has a title, a header and a more link
 * that open the genre filter page, and an inner grid of that row's series backed by
 * SeriesGridAdapter. Views are recycled through a holder kept in the view tag.
 */
package com.calbelio.vdownloader.recommend.tvshow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;

import java.util.List;

public class GenreListAdapter extends BaseAdapter {

	/**
	 * Package-visible so the click listeners can open pages on this activity.
	 */
	Activity activity;
	private LayoutInflater inflater;
	private List<GenreRow> rows;

	public GenreListAdapter(Activity activity, List<GenreRow> rows) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.rows = rows;
	}

	@Override
	public int getCount() {

		return rows.size();
	}

	@Override
	public Object getItem(int location) {

		// Returns the position itself, not the GenreRow, so callers wanting the row must index the
		// list.
		return location;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		GenreViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tvshow_ex_item, null);
			holder = new GenreViewHolder();
			convertView.setTag(holder);
			holder.titleView = (TextView) convertView.findViewById(R.id.tvItemName);
			holder.container = convertView.findViewById(R.id.layItem);
			holder.gridView = (GridView) convertView.findViewById(R.id.gvItem);
			holder.moreView = (View) convertView.findViewById(R.id.llyt_item_more);
		} else {
			holder = (GenreViewHolder) convertView.getTag();
		}

		GenreRow genreRow = rows.get(position);

		holder.titleView.setText(genreRow.getTitle());

		// Listeners are rebuilt on each bind so a recycled view acts on the row it now shows, not
		// the one it held before.
		holder.container.setOnClickListener(new GenreHeaderClickListener(this, genreRow));
		holder.moreView.setOnClickListener(new GenreViewAllClickListener(this, genreRow));

		List<Series> itemList = genreRow.getSeriesList();

		if (itemList != null) {
			// Only the row with id "-1" turns on new badges and per-card update requests in its
			// grid.
			SeriesGridAdapter gridAdapter = new SeriesGridAdapter(activity, itemList, "-1".equals(genreRow.getId()));
			holder.gridView.setAdapter(gridAdapter);

			SeriesItemClickListener seriesItemClickListener = new SeriesItemClickListener(this, itemList, genreRow, gridAdapter);
			seriesItemClickListener.setHdr(genreRow.getTitle());
			holder.gridView.setOnItemClickListener(seriesItemClickListener);
		} else {
			// Clearing the adapter keeps a recycled view from showing the grid of a previous row.
			holder.gridView.setAdapter(null);
		}

		return convertView;
	}

	private static class GenreViewHolder {
		TextView titleView;
		GridView gridView;
		View container;
		View moreView;
	}
}
