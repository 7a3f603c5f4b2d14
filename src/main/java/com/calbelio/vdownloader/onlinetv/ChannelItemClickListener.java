package com.calbelio.vdownloader.onlinetv;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item listener for the address grid, where the field named adapter holds the ChannelDetailView
 * and parent holds the AddressListAdapter.
 */
class ChannelItemClickListener implements AdapterView.OnItemClickListener {

	final AddressListAdapter parent;
	final ChannelDetailView adapter;
	final String title;

	ChannelItemClickListener(ChannelDetailView adapter, AddressListAdapter parent,
			String title) {
		this.adapter = adapter;
		this.parent = parent;
		this.title = title;
	}
	@Override
	public void onItemClick(AdapterView<?> parentView, View view,
			int position, long id) {
	}

}
