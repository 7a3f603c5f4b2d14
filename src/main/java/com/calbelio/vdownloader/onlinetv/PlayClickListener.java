/*
 * Handles the play button on a channel list row and decides how to play from the channel's address
 * count. With no address it shows a short "no address" toast. With exactly one it plays that
 * address directly with the "channel_list" tag. With more than one it opens the address picker
 * dialog through the adapter. An event labelled "playDirect:" plus the channel name is passed to
 * Event.event before the choice, whatever the outcome.
 */
package com.calbelio.vdownloader.onlinetv;

import android.view.View;
import android.widget.Toast;

import com.astudio.acta.Event;

import java.util.List;

class PlayClickListener implements View.OnClickListener {
	final ChannelListAdapter adapter;
	final int position;
	final String title;

	PlayClickListener(ChannelListAdapter adapter, String title, int position) {
		this.adapter = adapter;
		this.position = position;
		this.title = title;
	}
	
	@Override
	public void onClick(View v) {

		String t = "playDirect:" + title;
		Event.event("VM_livetv", t);
		List<AddressInfo> addresses = adapter.channels.get(position).getAddresses();

		if (addresses == null || addresses.isEmpty()) {
			Toast.makeText(adapter.activity, "no address", Toast.LENGTH_SHORT)
					.show();

		} else if (addresses.size() == 1) {
			AddressInfo ai = addresses.get(0);
			ChannelInfo ci = adapter.channels.get(position);
			ChannelUtils.playChannel(adapter.activity, ai.getId(),ai.getAddress(), ci.getId(),ci.getName(), ci.getCategory(),
					"channel_list", ci.getLogo());

		} else {
			adapter.showAddressDialog(adapter.channels.get(position));
		}

	}

}
