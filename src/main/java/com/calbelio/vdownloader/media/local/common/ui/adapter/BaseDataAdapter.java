/*
 * Stores a list of items for an Android list adapter and exposes it by position. clearItems
 * empties the list, lets the subclass hook onClear refill or reset its state, and then notifies
 * observers. getItemAt gives the element, or null for a bad position.
 */
package com.calbelio.vdownloader.media.local.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDataAdapter<V> extends BaseAdapter {
	
	public List<V> items;

	protected Context context;
	protected LayoutInflater inflater;

	protected abstract void onClear();

	protected BaseDataAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);

		items = new ArrayList<V>();
	}

	public void clearItems() {
		items.clear();
		// onClear runs after the list is emptied and before the change is announced, so any items
		// a subclass adds here appear in a single refresh.
		onClear();
		notifyDataSetChanged();
	}

	public List<V> getItems() {
		return items;
	}

	public V getItemAt(int position) {
		return (items == null || position < 0 || position >= items.size()) ? null : items.get(position);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// This returns the boxed position, not the element; getItemAt returns the element.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
