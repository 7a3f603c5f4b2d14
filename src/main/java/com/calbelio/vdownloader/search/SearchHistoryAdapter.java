/*
 * Renders the search history in two modes chosen by type. Type 1 shows entries with a cloud icon,
 * highlights the current keyword, and splits "@"-prefixed entries into a name and a full line.
 * Other types pick an icon by whether the entry is a URL or starts with "#", and add a final
 * clear-all row. Each entry row's right button gets a HistoryDeleteClickListener and the clear row
 * a HistoryClearClickListener; both work on items directly.
 */
package com.calbelio.vdownloader.search;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.utils.CommonUtils;
import com.calbelio.vdownloader.utils.SpanHighlighter;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {
	List<String> items;
	private int type;
	private Activity activity;
	private LayoutInflater inflater;
	private String keyword;

	public SearchHistoryAdapter(Activity activity, int type,
			List<String> items, String keyword) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		this.type = type;
		this.items = items;
		this.keyword = keyword;
	}

	@Override
	public int getCount() {
		int size = items.size();
		// Outside type 1 a non-empty list gets one extra row for clear-all: 3 entries give 4 rows,
		// the last at position 3.
		if (type != 1 && size != 0) {
			size++;
		}
		return size;
	}

	@Override
	public Object getItem(int position) {
		// Counts from the end of the list: with 3 entries, position 0 gives index 2.
		return items.get(items.size() - position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position >= items.size()) {
			// Any position past the entries is the clear row, inflated fresh each time and given
			// no tag.
			convertView = inflater.inflate(R.layout.search_item_clear, null);
			convertView.setOnClickListener(new HistoryClearClickListener(this));
		} else {
			ViewHolder holder;
			// A view with no tag is a former clear row and cannot be reused as an entry row, so a
			// new one is inflated.
			if (convertView != null && convertView.getTag() != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.search_item, null);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.item_image);
				holder.rightButton = convertView.findViewById(R.id.item_right);
				holder.name = (TextView) convertView.findViewById(R.id.item_name);
				holder.desc = (TextView) convertView.findViewById(R.id.item_des);
				convertView.setTag(holder);
			}
			String item = items.get(position);
			if (type == 1) {
				holder.icon.setImageResource(R.drawable.ic_scloud);
				holder.name.setText(item);
				holder.desc.setVisibility(View.GONE);
				applyHighlight(item, holder.name);

				// For "@a.b.c" the name shown is "b" and the description "a.b.c"; if no name can
				// be taken, the plain entry with the cloud icon stays.
				if (item != null && item.startsWith("@")) {
					String text = item.substring(1, item.length());
					String hName = extractName(text);
					if (hName != null && !hName.equals("")) {
						holder.icon.setImageResource(R.drawable.ic_searth);
						holder.name.setText(hName);
						applyHighlight(hName, holder.name);

						holder.desc.setVisibility(View.VISIBLE);
						holder.desc.setText(text);
						applyHighlight(text, holder.desc);
					}
				}
			} else {
				holder.name.setText(item);
				// The description is hidden in every path that shows none, so a recycled row never
				// keeps an old one.
				holder.desc.setVisibility(View.GONE);
				if (CommonUtils.isValidUrl(item)) {
					holder.icon.setImageResource(R.drawable.ic_searth);
				} else {
					holder.icon.setImageResource(R.drawable.ic_ssearch);
				}
				// The "#" check runs last, so it overrides the URL-based icon and shows the entry
				// without the "#".
				if (item != null && item.startsWith("#")) {
					String text = item.substring(1, item.length());
					holder.icon.setImageResource(R.drawable.ic_scopy);
					holder.name.setText(text);
				}
			}
			// The listener gets the raw entry, prefix included, and strips a leading "@" itself.
			holder.rightButton.setOnClickListener(new HistoryDeleteClickListener(this, item));
		}
		return convertView;
	}

	/**
	 * 处理高亮
	 * 
	 * @param text
	 * @param tv
	 */
	private void applyHighlight(String text, TextView tv) {
		// With no keyword the text set by the caller stays; a null result from SpanHighlighter
		// also leaves it unchanged.
		if (keyword == null || keyword.equals("")) {
			return;
		}
		SpanHighlighter hlt = new SpanHighlighter(activity, text, keyword, R.color.blue)
				.highlight();
		if (hlt == null || hlt.getSpannable() == null) {
			return;
		}
		tv.setText(hlt.getSpannable());
	}

	private class ViewHolder {
		public ImageView icon;
		public View rightButton;
		public TextView name;
		public TextView desc;
	}

	/**
	 * 提取关键字
	 * 
	 * @param text
	 * @return
	 */
	private String extractName(String text) {
		try {
			if (text == null || text.equals("")) {
				return null;
			}
			// split takes a regex, so the dot is escaped; "a.b.c" yields "b", while "a" or "a."
			// give one part and so null.
			String[] items = text.split("\\.");
			if (items == null || items.length <= 1) {
				return null;
			}
			return items[1];
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
