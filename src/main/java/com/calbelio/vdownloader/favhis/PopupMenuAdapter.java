/*
 * Adapts a list of PopupItem entries to a popup list, one row per entry showing its icon and
 * label. getView inflates the popup row layout only when no recycled view is offered, stores a
 * holder with the icon and label views as the row's tag, and then fills both from the entry at
 * that position.
 */
package com.calbelio.vdownloader.favhis;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;

import java.util.List;

public class PopupMenuAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<PopupItem> items;

    public PopupMenuAdapter(Activity activity, List<PopupItem> items) {
        this.inflater = LayoutInflater.from(activity);
        this.items = items;
    }

    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row.
        return this.items == null?0:this.items.size();
    }

    public Object getItem(int position) {
        // Returns the position boxed as an Integer rather than the PopupItem, so callers wanting
        // the entry must index their own list.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        PopupItemHolder holder;
        if(convertView == null) {
            convertView = this.inflater.inflate(R.layout.browser_popup_item, null);
            holder = new PopupItemHolder();
            convertView.setTag(holder);
            holder.icon = (ImageView)convertView.findViewById(R.id.ivIcon);
            holder.label = (TextView)convertView.findViewById(R.id.tvBpItemName);
        } else {
            // Assumes every recycled view came from this adapter and so carries a PopupItemHolder
            // tag.
            holder = (PopupItemHolder)convertView.getTag();
        }

        PopupItem item = this.items.get(position);
        holder.icon.setImageResource(item.getIconRes());
        holder.label.setText(item.getLabel());
        return convertView;
    }

    private static class PopupItemHolder {
        ImageView icon;
        TextView label;
    }
}
