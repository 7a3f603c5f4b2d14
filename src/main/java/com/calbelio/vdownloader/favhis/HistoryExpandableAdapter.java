/*
 * Presents history entries as expandable groups. Each group's title is a string resource id, and
 * its children are the list at the same index in historyGroups. Children appear in reverse list
 * order: child position 0 maps to the last element. getChild and getChildView both apply this
 * mapping, and so does the fragment's click handler. Group and child views are inflated fresh on
 * every call, and the select-mode flag chooses the child icon.
 */
package com.calbelio.vdownloader.favhis;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;

import java.util.List;

public class HistoryExpandableAdapter extends BaseExpandableListAdapter {
	private LayoutInflater inflater;
	/**
	 * Its length sets the group count, so it must have as many entries as historyGroups, because
	 * the group views index both by the same position.
	 */
	private int[] groupTitleIds = null;
	private List<List<History>> historyGroups = null;
	private boolean selectMode = false;
	private Resources resources;

	public HistoryExpandableAdapter(Activity activity, int[] groupTitleIds,
			List<List<History>> historyGroups) {
		super();
		this.inflater = LayoutInflater.from(activity);
		this.groupTitleIds = groupTitleIds;
		this.historyGroups = historyGroups;
		this.resources = activity.getResources();
	}

	@Override
	public boolean areAllItemsEnabled() {

		return false;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// children are shown in reverse list order
		int reversed = historyGroups.get(groupPosition).size() - childPosition - 1;
		return historyGroups.get(groupPosition).get(reversed);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Layout params are set by hand because the row is inflated without a parent.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		ViewGroup lay;
		
		lay = (ViewGroup) inflater.inflate(R.layout.history_child, null);
		
		lay.setLayoutParams(lp);

		// Same reversal as getChild; with 4 entries, child 0 shows index 3 and child 3 shows index
		// 0.
		int reversed = historyGroups.get(groupPosition).size() - childPosition - 1;
		History history = historyGroups.get(groupPosition).get(reversed);

		((TextView) lay.findViewById(R.id.name)).setText(history.getName());
		((TextView) lay.findViewById(R.id.url)).setText(history.getUrl());
		ImageView selectIcon = ((ImageView) lay.findViewById(R.id.ivSelect));
		// In select mode the icon mirrors the entry's select flag; otherwise it shows a right
		// arrow.
		if (selectMode) {
			if (history.getSelect()) {
				selectIcon.setImageResource(R.drawable.ic_selected);
			} else {
				selectIcon.setImageResource(R.drawable.ic_unselect);
			}
		}
		else {
			selectIcon.setImageResource(R.drawable.ic_right);
		}
		
		return lay;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return historyGroups.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns the boxed string resource id, not the resolved title text.
		return groupTitleIds[groupPosition];
	}

	@Override
	public int getGroupCount() {
		return groupTitleIds.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		ViewGroup lay;
		
		lay = (ViewGroup) inflater.inflate(R.layout.history_group, null);
		
		lay.setLayoutParams(lp);

		TextView tvName = (TextView) lay.findViewById(R.id.name);
		TextView tvTooltip = (TextView) lay.findViewById(R.id.tip);
		tvName.setText(resources.getString(groupTitleIds[groupPosition]));

		int n = historyGroups.get(groupPosition).size();
		// A non-empty group shows its entry count, while an empty one shows the no_history text.
		if (n > 0) {
			tvTooltip.setText("(total of " + String.valueOf(n) + ")");
		}
		else {
			tvTooltip.setText("(" + resources.getString(R.string.no_history) + ")");
		}
		ImageView icon = (ImageView) lay.findViewById(R.id.icon);
		// The arrow points up while the group is expanded and down while it is collapsed.
		if (isExpanded) {
			icon.setImageResource(R.drawable.filter_up);
		}
		else {
			icon.setImageResource(R.drawable.filter_down);
		}

		return lay;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {

	}

	@Override
	public void onGroupExpanded(int groupPosition) {

	}

	@Override
	public boolean isEmpty() {
		// Fixed at false, so the list never counts as empty and the group headers show even when
		// no entries exist.
		return false;
	}

	/**
	 * Only stores the flag; the fragment calls notifyDataSetChanged afterwards to redraw.
	 */
	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
	}

}
