/*
 * Supplies the cells of a hot-keyword grid, one TextView per tag, reusing cell views through a
 * ViewHolder stored as each view's tag.
 */
package com.calbelio.vdownloader.search;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbelio.vdownloader.R;

import java.util.List;

public class HotTagAdapter extends BaseAdapter {
	private List<String> tags;
	private LayoutInflater inflater;

	public HotTagAdapter(Activity activity, List<String> tags) {
		this.inflater = LayoutInflater.from(activity);
		this.tags = tags;
	}

	@Override
	public int getCount() {
		return tags.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the tag text; HotKeywordItemClickListener reads the keyword
		// list directly.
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
			convertView = inflater.inflate(R.layout.search_hot_gitem, null);
			holder = new ViewHolder();
			// The holder is attached as the tag so recycled cells skip findViewById.
			convertView.setTag(holder);
			holder.name = (TextView) convertView.findViewById(R.id.tvItemName);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(tags.get(position));
		return convertView;
	}

	private static class ViewHolder {
		TextView name;
	}
}
