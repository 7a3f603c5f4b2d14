/*
 * Adapter for the category navigation. Each Home item becomes a row with its name and, when it has
 * no icon string, a built-in drawable chosen from its tag through ChannelUtils.getCategoryIcon.
 * Tapping the row layout opens that category through CategoryClickListener, which reads the
 * adapter's context field.
 */
package com.calbelio.vdownloader.onlinetv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.home.Home;

import java.util.List;

public class NavAdapter extends BaseAdapter {

	private List<Home> homes;
	private LayoutInflater inflater;
	Context context;

	public NavAdapter(Context context, List<Home> homes) {
		inflater = LayoutInflater.from(context);
		this.homes = homes;
		this.context = context;
	}

	@Override
	public int getCount() {
		return homes.size();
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
			convertView = inflater.inflate(R.layout.onlinetv_nav_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.ivTvItemIcon);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tvTvItemName);
			holder.layout = (View) convertView.findViewById(R.id.layTvItem);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Home home = homes.get(position);
		holder.nameView.setText(home.getName());
		// Only items whose icon is null or empty get a drawable here. Items with a non-empty icon
		// string get no image set in this method.
		if(home.getIcon()==null||home.getIcon().equals(""))
		setCategoryIcon(home.getTag(),holder.iconView);
		
		// A new listener bound to this item replaces the old one on each bind, so recycled rows
		// open the right category.
		holder.layout.setOnClickListener(new CategoryClickListener(this,home));
 
		return convertView;

	}
	
	private void setCategoryIcon(String category,ImageView img) {

		// -1 means the tag has no entry in the icon map, and the image view is left as it is.
		int id = ChannelUtils.getCategoryIcon(category);
		if (id != -1) {
			img.setImageResource(id);
		}
	}

	private static class ViewHolder {
		ImageView iconView;
		TextView nameView;
		View layout;
	}
}
