/*
 * Supplies the rows of the address picker dialog that ChannelListAdapter opens for a channel with
 * several addresses. Each row shows the address name, a hot icon when the address's hot value is
 * "1", and a play button. The play button's AddressPlayListener reads the activity, channel and
 * addresses fields directly, which is why those fields are package-visible.
 */
package com.calbelio.vdownloader.onlinetv;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;

import java.util.List;

public class AddressSelectAdapter extends BaseAdapter {

	Activity activity;
    ChannelInfo channel;
	List<AddressInfo> addresses;
	private LayoutInflater inflater;

	public AddressSelectAdapter(Activity activity, ChannelInfo channel) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		this.channel = channel;
		// Rows index into the channel's own address list, the same list the play listener reads,
		// so positions stay aligned between them.
		this.addresses =channel.getAddresses() ;
	}

	public int getCount() {
		return addresses.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.onlinetv_address_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.hotView = (ImageView) convertView.findViewById(R.id.hot);
			holder.playButton = (ImageButton) convertView.findViewById(R.id.play);
		

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameView.setText(addresses.get(position).getName());
		String hot = addresses.get(position).getHot();
		if (hot != null && hot.equals("1")) {
			holder.hotView.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE, unlike GONE in the other adapters, keeps the icon's space, so names stay
			// aligned across rows.
			holder.hotView.setVisibility(View.INVISIBLE);
		}

		// A fresh listener is attached on every bind, so a recycled row never keeps the position
		// of the row it showed before.
		holder.playButton.setOnClickListener(new AddressPlayListener(this,position));

		return convertView;

	}

	private static class ViewHolder {
		TextView nameView;
		ImageView hotView;
		ImageButton playButton;
	}

}
