/*
 * Lists groups of hot search keywords, one row per group with its title above a grid of keywords.
 * Each bind gives the grid a new HotTagAdapter for the cells and a HotKeywordItemClickListener
 * that sends a tapped keyword to searchPage.
 */
package com.calbelio.vdownloader.search;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;

import java.util.List;

public class HotKeywordAdapter extends BaseAdapter {
	private List<HotSearchGroup> groups;
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * Read by HotKeywordItemClickListener at click time; when null, taps are ignored.
	 */
	SearchPage searchPage;

	public HotKeywordAdapter(Activity activity, List<HotSearchGroup> groups,
			SearchPage searchPage) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.groups = groups;
		this.searchPage = searchPage;
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the group.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_hot_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.title = (TextView) convertView.findViewById(R.id.tvItemName);
			holder.grid = (GridView) convertView.findViewById(R.id.gvItem);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HotSearchGroup group = groups.get(position);
		holder.title.setText(group.getTitle());

		List<String> keywords = group.getKeywords();
		if (keywords != null) {
			HotTagAdapter adapter = new HotTagAdapter(activity, keywords);
			holder.grid.setAdapter(adapter);

			HotKeywordItemClickListener adapter1 = new HotKeywordItemClickListener(
					this, keywords, activity);
			holder.grid.setOnItemClickListener(adapter1);
		} else {
			// Clearing the adapter keeps a recycled row from showing the keywords of the group it
			// last held.
			holder.grid.setAdapter(null);
		}
		return convertView;
	}

	private static class ViewHolder {
		TextView title;
		GridView grid;
	}

}
