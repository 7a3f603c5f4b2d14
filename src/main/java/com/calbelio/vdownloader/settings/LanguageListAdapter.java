/*
 * Adapts a fixed array of language names to list rows, each showing the name and a checked or
 * unchecked icon. Whether a row is checked is read from a map keyed by row position, so rows
 * follow whatever the caller puts into or removes from that map before notifyDataSetChanged.
 */
package com.calbelio.vdownloader.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;

import java.util.HashMap;

public class LanguageListAdapter extends BaseAdapter {
    private String[] items;
    /**
     * This is the same map instance that LanguageSelector passes in, so its selection changes show
     * up here without copying.
     */
    private HashMap<Integer, String> checkedItems;
    private LayoutInflater inflater;

    public LanguageListAdapter(Context context, String[] items, HashMap<Integer, String> checkedItems) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.checkedItems = checkedItems;
    }

    public int getCount() {
        return this.items.length;
    }

    public Object getItem(int position) {
        return this.items[position];
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LanguageListAdapter.LanguageViewHolder holder;
        // A recycled row reuses the holder from its tag. A row without a tag is inflated again and
        // tagged.
        if (convertView != null && convertView.getTag() != null) {
            holder = (LanguageListAdapter.LanguageViewHolder) convertView.getTag();
        } else {
            holder = new LanguageListAdapter.LanguageViewHolder();
            convertView = this.inflater.inflate(R.layout.dialog_left_list_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.dialog_item_img);
            holder.nameText = (TextView) convertView.findViewById(R.id.dialog_item_name);
            convertView.setTag(holder);
        }

        holder.nameText.setText(this.items[position]);
        // The icon is made visible on every bind and then set to the checked or unchecked
        // drawable, so a recycled row never keeps the previous row's icon.
        holder.icon.setVisibility(View.VISIBLE);
        if (this.checkedItems.containsKey(position)) {
            holder.icon.setImageResource(R.drawable.ic_checked);
        } else {
            holder.icon.setImageResource(R.drawable.ic_check);
        }

        return convertView;
    }

    private class LanguageViewHolder {
        public ImageView icon;
        public TextView nameText;

        private LanguageViewHolder() {
        }
    }
}
