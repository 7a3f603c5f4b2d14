/*
 * Supplies the cells of one filter group's option grid as plain centred text views, each 38dp tall
 * and filling the column width. The cell at the selected position gets the pressed background, and
 * every other cell gets the selector background. The selection is only an index held here. The
 * owner must call setSelected and then refresh the grid for the highlight to move.
 */
package com.calbelio.vdownloader.recommend.fullmovie;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbelio.vdownloader.skin.SkinResources;
import com.calbelio.vdownloader.utils.CommonUtils;

import java.util.List;

/**
 * 分类过滤器条件列表适配器.
 * 
 */
public class FilterOptionAdapter extends BaseAdapter {
	private Activity activity;
	private List<String> options;
	// 条件项布局参数
	private AbsListView.LayoutParams itemParams;
	/**
	 * Defaults to the first option until setSelected is called.
	 */
	private int selected = 0;

	public FilterOptionAdapter(Activity activity, List<String> options) {
		this.activity = activity;
		this.options = options;
		// One params object is built once and shared by every cell; only its height depends on
		// screen density.
		itemParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(38.0F, activity));
	}

	@Override
	public int getCount() {
		return options.size();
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
		// A new view is built on every call and convertView is ignored, so selection styling is
		// always applied from scratch.
		TextView itemView = new TextView(activity);
		itemView.setGravity(Gravity.CENTER);
		itemView.setTextSize(12);
		itemView.setSingleLine(true);
		itemView.setTextColor(SkinResources.getTextColor1(activity));
		if (position == selected) {
			itemView.setBackgroundResource(SkinResources.getFilterItemPress(activity));
		} else {
			itemView.setBackgroundResource(SkinResources.getFilterCheckSelector(activity));
		}
		// A null option leaves the cell blank but still shows it with its background.
		if (null != options.get(position)) {
			itemView.setText(options.get(position));
		}
		itemView.setLayoutParams(itemParams);
		return itemView;
	}

	/**
	 * 设置选中条目.
	 */
	public void setSelected(int position) {
		// Does not redraw by itself; callers follow it with notifyDataSetChanged.
		selected = position;
	}

}
