/*
 * Backs a single-choice list of strings, one row per array entry, each row showing the text plus a
 * check icon. getView inflates one of two row layouts depending on the layout mode, keeps the icon
 * and label views in a holder stored as the row's tag, and reuses recycled rows that carry that
 * tag. The selected index, layout mode and check visibility are plain fields read during getView,
 * so callers set them before the list draws.
 */
package com.calbelio.vdownloader.favhis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;

public class ChoiceListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private String[] items;
    /**
     * Starts at -1, which matches no position, so no row shows the checked icon until an index is
     * set.
     */
    private int selectedIndex = -1;
    /**
     * Read only when a row is inflated, so changing it after rows exist leaves recycled rows in
     * their old layout.
     */
    private int layoutMode = 1;
    private boolean checkVisible = true;

    public ChoiceListAdapter(Context context, String[] items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public int getCount() {
        return this.items.length;
    }

    public Object getItem(int position) {
        return this.items[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ChoiceListAdapter.ChoiceItemHolder holder;
        // A recycled view without a tag has no holder to reuse, so it is replaced by a freshly
        // inflated row.
        if(convertView != null && convertView.getTag() != null) {
            holder = (ChoiceListAdapter.ChoiceItemHolder)convertView.getTag();
        } else {
            holder = new ChoiceListAdapter.ChoiceItemHolder();
            // Layout mode 1 puts the check mark on the right, anything else on the left
            if(this.layoutMode == 1) {
                convertView = this.inflater.inflate(R.layout.dialog_right_list_item, null);
            } else {
                convertView = this.inflater.inflate(R.layout.dialog_left_list_item, null);
            }

            holder.icon = (ImageView)convertView.findViewById(R.id.dialog_item_img);
            holder.label = (TextView)convertView.findViewById(R.id.dialog_item_name);
            convertView.setTag(holder);
        }

        holder.label.setText(this.items[position]);
        // When hidden, the icon is set to GONE rather than INVISIBLE, so it takes no space in the
        // row.
        if(this.checkVisible) {
            holder.icon.setVisibility(0);
            if(this.selectedIndex == position) {
                holder.icon.setImageResource(R.drawable.ic_checked);
            } else {
                holder.icon.setImageResource(R.drawable.ic_check);
            }
        } else {
            holder.icon.setVisibility(8);
        }

        return convertView;
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    /**
     * Does not notify the list, so visible rows keep their old icons until the list redraws or
     * notifyDataSetChanged is called.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    public void setCheckVisible(boolean checkVisible) {
        this.checkVisible = checkVisible;
    }

    private class ChoiceItemHolder {
        public ImageView icon;
        public TextView label;
    }
}
