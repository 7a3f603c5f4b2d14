/*
 * Handles a tap on an address in the ChannelDetailView grid. It passes a "play:" event with the
 * channel name to Event.event, highlights the tapped row in the AddressListAdapter, and starts
 * playback of that address tagged as "channel_detail".
 */
package com.calbelio.vdownloader.onlinetv;

import android.view.View;
import android.widget.AdapterView;

import com.astudio.acta.Event;

class ChannelItemClickListener implements AdapterView.OnItemClickListener {
  final ChannelDetailView parent;
  final AddressListAdapter adapter;
  final String title;

  ChannelItemClickListener(ChannelDetailView parent, AddressListAdapter adapter, String title) {
    this.parent = parent;
    this.adapter = adapter;
    this.title = title;
  }

  @Override
  public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
    Event.event("VM_livetv", "play:" + title);
    
    // notifyDataSetChanged must follow setSelectedPosition, or the visible rows keep their old
    // colours.
    adapter.setSelectedPosition(position);
    adapter.notifyDataSetChanged();

    // The position indexes the channel's own address list, which is the same list the adapter was
    // built from.
    AddressInfo ai = parent.channel.getAddresses().get(position);
    ChannelUtils.playChannel(parent.activity, ai.getId(), ai.getAddress(), parent.channel.getId(),
    		parent.channel.getName(), parent.channel.getCategory(), "channel_detail", parent.channel.getLogo());
  }
}
