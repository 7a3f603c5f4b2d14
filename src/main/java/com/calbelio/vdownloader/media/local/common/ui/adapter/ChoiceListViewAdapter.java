/*
 * Reads checked state from the ListView given at construction and returns the matching items.
 * Content changes only through replaceItems, because clearItems and onClear are overridden to do
 * nothing. A nested Serializable class holds a list of chosen items.
 */
package com.calbelio.vdownloader.media.local.common.ui.adapter;

import android.content.Context;
import android.widget.ListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class ChoiceListViewAdapter<V> extends BaseDataAdapter<V> {
	
	protected ListView listView;

	public ChoiceListViewAdapter(Context context, ListView listView) {
		super(context);
		this.listView = listView;
	}

	public void replaceItems(List<V> items) {
		this.items.clear();
		if (items != null) {
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}

	/**
	 * Empty override, so calling clearItems leaves the items and the view unchanged;
	 * replaceItems(null) empties the list.
	 */
	@Override
	public void clearItems() {

	}

	@Override
	protected void onClear() {

	}

	public List<V> getCheckedItems() {
		List<V> list = new ArrayList<V>();
		// Positions 0 to getCount()-1 are matched to ListView positions, so any header rows in the
		// ListView would shift the match. Null items are skipped.
		for (int i = 0; i < getCount(); i++) {
			if (listView.isItemChecked(i)) {
				V item = getItemAt(i);
				if (item != null) {
					list.add(item);
				}
			}
		}
		return list;
	}
	
	public static class ChoiceDataListInfo<V> implements Serializable{
        private static final long serialVersionUID = -2851054769569082264L;
        private List<V> mChoiceDataList;

        public List<V> getChoiceDataList() {
            return mChoiceDataList;
        }

        public void setChoiceDataList(List<V> mChoiceDataList) {
            this.mChoiceDataList = mChoiceDataList;
        }
    }
}
