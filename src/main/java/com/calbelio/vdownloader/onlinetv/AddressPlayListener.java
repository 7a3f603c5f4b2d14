/*
 * Click handler for the play button in one row of AddressSelectAdapter. It reads the address at
 * the stored position from the adapter's list and starts playback through
 * ChannelUtils.playChannel, tagging the source as "channel_list".
 */
package com.calbelio.vdownloader.onlinetv;

import android.view.View;

class AddressPlayListener implements View.OnClickListener{
	final AddressSelectAdapter adapter;
	final int position;
	
	AddressPlayListener(AddressSelectAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		AddressInfo ai = adapter.addresses.get(position);
		ChannelUtils.playChannel(adapter.activity,ai.getId(), ai.getAddress(), adapter.channel.getId(),
				adapter.channel.getName(), adapter.channel.getCategory(), "channel_list",adapter.channel.getLogo());
	}

}
