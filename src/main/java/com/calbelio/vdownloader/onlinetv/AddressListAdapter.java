/*
 * Backs the channel detail grid with one row per stream address, showing its name and a hot
 * marker, and highlighting the row chosen last. Rows reuse recycled views through a ViewHolder
 * kept in the view tag. The highlight is set from outside: a click handler calls
 * setSelectedPosition and then notifyDataSetChanged, so getView recolours every visible row.
 */
package com.calbelio.vdownloader.onlinetv;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;

import java.util.List;

public class AddressListAdapter extends BaseAdapter {

	private Resources resources;
	/**
	 * -1 matches no position, so no row is orange until setSelectedPosition is called.
	 */
	private int selectedPosition = -1;// 最近选中的项

	private List<AddressInfo> addresses;
	private LayoutInflater inflater;

	public AddressListAdapter(Activity activity, List<AddressInfo> addresses) {
		this.addresses = addresses;
		inflater = LayoutInflater.from(activity);
		resources = activity.getResources();
	}

	@Override
	public int getCount() {
		return addresses.size();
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.onlinetv_detail_address_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.hotView = (ImageView) convertView
					.findViewById(R.id.image_hot);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.nameView.setText(addresses.get(position).getName());
		String hot = addresses.get(position).getHot();
		// Only the exact string "1" shows the hot icon. Null or any other value hides it with
		// GONE, so the name takes the freed space.
		if (hot != null && hot.equals("1")) {
			holder.hotView.setVisibility(View.VISIBLE);
		} else {
			holder.hotView.setVisibility(View.GONE);
		}

		// Both branches set a colour because a recycled view may still carry the orange of a row
		// that was selected before.
		if (position == selectedPosition) {
			holder.nameView.setTextColor(resources.getColor(R.color.orange ));
		} else {
			holder.nameView.setTextColor(resources.getColor(R.color.black));
		}

		return convertView;

	}

	private static class ViewHolder {
		TextView nameView;
		ImageView hotView;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

}
