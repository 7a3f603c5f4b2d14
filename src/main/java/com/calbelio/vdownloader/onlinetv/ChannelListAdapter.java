/*
 * Adapter for the channel list. Each row shows a logo loaded through the main activity's image
 * loader, the channel name, its description, a hot marker and a play button. The play button's
 * PlayClickListener reads the activity and channels fields. For a channel with more than one
 * address it calls back into showAddressDialog, which opens a picker built on
 * AddressSelectAdapter.
 */
package com.calbelio.vdownloader.onlinetv;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.utils.ImageOptions;

import java.util.List;

public class ChannelListAdapter extends BaseAdapter{

	Activity activity;
	List<ChannelInfo> channels;
	private LayoutInflater inflater;

	public ChannelListAdapter(Activity activity, List<ChannelInfo> channels) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		this.channels = channels;
	}

	@Override
	public int getCount() {
		return channels.size();
	}
	
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ChannelHolder holder=null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.onlinetv_channel_item,null);
			holder = new ChannelHolder();
			convertView.setTag(holder);
			holder.imageView = (ImageView)convertView.findViewById(R.id.channel_item_image);
			holder.hotView = (ImageView)convertView.findViewById(R.id.channel_item_image_hot);
			holder.nameView = (TextView)convertView.findViewById(R.id.channel_item_name);
			holder.descView = (TextView)convertView.findViewById(R.id.channel_item_des);
			holder.playButton = (ImageButton)convertView.findViewById(R.id.channel_item_bt);

		} else {
			holder = (ChannelHolder)convertView.getTag();
		}
		
		// Only the string "1" shows the hot icon. Both branches run so a recycled row never keeps
		// a stale state.
		String hot = channels.get(position).getHot();
		if (hot != null && hot.equals("1")) {
			holder.hotView.setVisibility(View.VISIBLE);
		} else {
			holder.hotView.setVisibility(View.GONE);
		}
		
		String name = channels.get(position).getName();
		holder.nameView.setText(name);

		holder.descView.setText(channels.get(position).getDescription());

		// The logo is requested on every bind, so a recycled row's image is replaced. The default
		// live-TV drawable goes in through the display options.
		WapkaApplication.getInstance().getMainActivity().getImageLoader()
				.displayImage(channels.get(position).getLogo(),holder.imageView, ImageOptions.buildDisplayOptions(R.drawable.image_default_livetv));

		// The listener is built per bind with the current position and name, so it matches the row
		// being shown.
		holder.playButton.setOnClickListener(new PlayClickListener(this,name,position));

		
		return convertView;
	}
	
	/**
	 * The dialog gets no item listener. Playback starts from the play button inside each
	 * AddressSelectAdapter row, and the Cancel button just dismisses the dialog.
	 */
	final void showAddressDialog(final ChannelInfo channel) {
		new AlertDialog.Builder(activity).setTitle("Select address")
				.setAdapter(new AddressSelectAdapter(activity, channel), null)
				.setNegativeButton("Cancel", null).show();
	}


	private static class ChannelHolder {
		ImageView imageView;
		ImageView hotView;
		TextView nameView;
		TextView descView;
		ImageButton playButton;
	}
	
}
