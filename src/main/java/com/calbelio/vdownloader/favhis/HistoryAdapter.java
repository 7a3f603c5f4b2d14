/*
 * Feeds an expandable list of play history: each group takes its label from a string resource id
 * in groupLabels and lists the PlayHistory entries at the same index of historyGroups. Rows are
 * inflated fresh on every call, and children are shown newest first by reversing the index. In
 * select mode each row shows a selected or unselected marker instead of the arrow. The two arrays
 * must line up, because the group count comes from groupLabels alone.
 */
package com.calbelio.vdownloader.favhis;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.utils.FormatUtils;

import java.util.List;

public class HistoryAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    private Resources resources;
    /**
     * String resource ids, one per group; getGroup returns the id, not the text.
     */
    private int[] groupLabels = null;
    private List<List<PlayHistory>> historyGroups = null;
    private boolean selectMode = false;

    public HistoryAdapter(Context context, int[] groupLabels, List<List<PlayHistory>> historyGroups) {
        inflater = LayoutInflater.from(context);
        resources = context.getResources();
        this.groupLabels = groupLabels;
        this.historyGroups = historyGroups;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Reverses the position so the last stored entry comes first: with 3 entries, child 0 maps
        // to index 2.
        int index = historyGroups.get(groupPosition).size() - childPosition - 1;
        return historyGroups.get(groupPosition).get(index);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions and hasStableIds is false, so an entry's id changes as entries are
        // added.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        // convertView is never reused; a new row is inflated on every call.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.history_child, null);
        view.setLayoutParams(param);

        // Children are shown newest first
        int index = historyGroups.get(groupPosition).size() - childPosition - 1;
        PlayHistory history = historyGroups.get(groupPosition).get(index);
        String name = history.getName();
        String time = "Last played:" + FormatUtils.formatTime(history.getPlayTo());

        ((TextView)view.findViewById(R.id.name)).setText(name);
        ((TextView)view.findViewById(R.id.url)).setText(time);

        ImageView ivSelect = (ImageView) view.findViewById(R.id.ivSelect);
        // In select mode the icon follows each entry's own select flag; otherwise every row shows
        // the same arrow.
        if(selectMode){
        	if(history.getSelect())
        		ivSelect.setImageResource(R.drawable.ic_selected);
        	else
        		ivSelect.setImageResource(R.drawable.ic_unselect);
        }else{
        	ivSelect.setImageResource(R.drawable.ic_right);
        }

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return historyGroups.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupLabels[groupPosition];
    }

    @Override
    public int getGroupCount() {
        return groupLabels.length;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.history_group, null);
        view.setLayoutParams(param);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView tip = (TextView) view.findViewById(R.id.tip);
        name.setText(resources.getString(groupLabels[groupPosition]));
        // The tip shows the count, e.g. "(total of 3)", or the no_history text in brackets when
        // the group is empty.
        int count = historyGroups.get(groupPosition).size();
        if(count > 0)
            tip.setText("(total of " + String.valueOf(count) + ")");
        else
            tip.setText("(" + resources.getString(R.string.no_history) + ")");

        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        if (isExpanded) {
            icon.setImageResource(R.drawable.filter_up);
        } else {
            icon.setImageResource(R.drawable.filter_down);
        }

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean isEmpty() {
        // Always false, so the adapter reports itself as non-empty even when it has no groups.
        return false;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
    
    /**
     * Only stores the flag; rows show the change the next time they are built.
     */
    public void setSelectMode(boolean selectMode){
    	this.selectMode = selectMode;
    }
}
