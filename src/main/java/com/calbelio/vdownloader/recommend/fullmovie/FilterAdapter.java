/*
 * Renders one row per filter group, each showing the group name, an optional icon looked up by
 * that name in FullMovieParser.filterIcons, and a nested grid of the group's option values. Every
 * bind gives the nested grid a fresh FilterOptionAdapter seeded with the group's stored selected
 * index. It also attaches a FilterOptionClickListener, which writes a new choice back into the
 * FilterGroup. The page can later read the choices from the same FilterGroup objects.
 */
package com.calbelio.vdownloader.recommend.fullmovie;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;

import java.util.List;

/**
 * 类别过滤器条目适配器.
 * 
 */

public class FilterAdapter extends BaseAdapter {
	/**
	 * Kept so nested option adapters and drawable lookups can use the activity's resources.
	 */
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * Held by reference, so selection changes written into these groups are visible to whoever
	 * owns the list.
	 */
	private List<FilterGroup> filters;

	public FilterAdapter(Activity activity, List<FilterGroup> filters) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		this.filters = filters;
	}

	@Override
	public int getCount() {
		return filters.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the group, so callers must index the list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static class FilterViewHolder {
		TextView nameView;
		GridView optionsGrid;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FilterViewHolder viewHolder;
		if (convertView == null) {
			// Inflated only when no recycled row is offered; the holder is tagged on the view so a
			// later recycle can skip the findViewById lookups.
			convertView = inflater.inflate(R.layout.full_movie_filter_item, null);
			viewHolder = new FilterViewHolder();
			convertView.setTag(viewHolder);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tvFmfItemName);
			viewHolder.optionsGrid = (GridView) convertView.findViewById(R.id.gvFmfItem);
		} else {
			viewHolder = (FilterViewHolder) convertView.getTag();
		}
		// 赋值
		FilterGroup fg = filters.get(position);
		viewHolder.nameView.setText(fg.getName());
		Integer resId = FullMovieParser.filterIcons.get(fg.getName());
		if (resId != null) {
			Drawable icon = activity.getResources().getDrawable(resId);
			// Bounds must be set explicitly because setCompoundDrawables, unlike its
			// WithIntrinsicBounds variant, draws nothing for a drawable with empty bounds.
			icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
			viewHolder.nameView.setCompoundDrawables(icon, null, null, null);
		}
		List<String> values = fg.getValues();
		if (values != null) {
			FilterOptionAdapter adapter = new FilterOptionAdapter(activity, values);
			viewHolder.optionsGrid.setAdapter(adapter);
			// Marks the group's remembered choice, so a row re-bound after scrolling shows the
			// earlier selection instead of the default first option.
			adapter.setSelected(fg.getSelectedIndex());
			viewHolder.optionsGrid.setOnItemClickListener(new FilterOptionClickListener(this, values, fg, adapter));
		} else {
			// Clears a recycled row's grid so it does not keep the options of the group it showed
			// before.
			viewHolder.optionsGrid.setAdapter(null);
		}

		return convertView;
	}

}
