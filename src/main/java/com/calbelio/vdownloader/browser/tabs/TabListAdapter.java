/*
 * Feeds the tab manager list with one row per tab, showing a 1-based number, the page title and
 * the page URL, and marking the row at selectedIndex with its own background. It keeps its own
 * copy of the tab list, replaced wholesale by setTabs. Each row's close button reports its
 * position back through TabSelectListener.
 */
package com.calbelio.vdownloader.browser.tabs;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;

import java.util.ArrayList;
import java.util.List;

public class TabListAdapter extends BaseAdapter {
	protected Context context;
	protected LayoutInflater inflater;
	protected List<BrowserTab> tabs;

	/**
	 * -1 leaves every row unselected.
	 */
	private int selectedIndex = -1;

	protected TabSelectListener listener;

	public void setListener(TabSelectListener listener) {
		this.listener = listener;
	}

	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}

	public void setTabs(List<BrowserTab> tabs) {
		// Clearing before copying means a null argument leaves the list empty.
		this.tabs.clear();
		if (tabs != null) {
			this.tabs.addAll(tabs);
		}
		notifyDataSetChanged();
	}

	public interface TabSelectListener {
		void onTabClosed(int index);
	}

	protected TabListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		tabs = new ArrayList<BrowserTab>();
	}

	@Override
	public int getCount() {
		return tabs == null ? 0 : tabs.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the tab.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TabViewHolder holder;
		if (convertView == null) {
			holder = new TabViewHolder();
			convertView = inflater.inflate(R.layout.browser_multi_tab_manage_item, parent, false);
			holder.playMark = (TextView) convertView.findViewById(R.id.tv_play_mark);
			holder.albumImg = (ImageView) convertView.findViewById(R.id.iv_album_img);
			holder.musicName = (TextView) convertView.findViewById(R.id.tv_music_name);
			holder.singerName = (TextView) convertView.findViewById(R.id.tv_singer_name);
			holder.newTipsIcon = (ImageView) convertView.findViewById(R.id.iv_new_tips);
			holder.optionButton = (ImageButton) convertView.findViewById(R.id.ib_option);
			convertView.setTag(holder);
		} else {
			holder = (TabViewHolder) convertView.getTag();
		}

		// Bound again on every call because a recycled row would otherwise report the position it
		// was first built for.
		holder.optionButton.setOnClickListener(new TabOptionClickListener(this, position));

		BrowserTab tab = tabs.get(position);
		// Example: position 0 with the title News shows "1. News".
		holder.musicName.setText(position + 1 + ". " + tab.getPageTitle());
		holder.singerName.setText(tab.getPageUrl());
		// Both branches set a colour because a recycled row keeps the background it had before.
		if (selectedIndex == position) {
			convertView.setBackgroundColor(Color.parseColor("#f0f0f0"));
		} else {
			convertView.setBackgroundColor(Color.WHITE);
		}
		return convertView;
	}

	/**
	 * Caches the row's views so findViewById runs only when a row is first inflated.
	 */
	static class TabViewHolder {
		public TextView playMark;
		public ImageView albumImg;
		public TextView musicName;
		public TextView singerName;
		public ImageView newTipsIcon;
		public ImageButton optionButton;
	}

}
