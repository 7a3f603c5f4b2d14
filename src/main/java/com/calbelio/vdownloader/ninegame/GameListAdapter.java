/*
 * Binds a list of AppInfo games to the rows of the game list, reusing row views through a
 * ViewHolder kept in each row's tag. Each bind sets the name, rating, rating count, a "version |
 * size | date" line and the icon, then attaches a new GameDownloadClickListener for that row's
 * game. The adapter keeps a reference to the fragment's list, so GameListLoadCallback can append
 * to that list and call notifyDataSetChanged.
 */
package com.calbelio.vdownloader.ninegame;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.utils.CommonUtils;
import com.calbelio.vdownloader.utils.ImageOptions;

import java.util.Date;
import java.util.List;

public class GameListAdapter extends BaseAdapter {
	private List<AppInfo> items;
	private LayoutInflater inflater;
	/**
	 * Sort name and source subject, read by GameDownloadClickListener for analytics.
	 */
	String type, sourceFrom;
	
	public GameListAdapter(Activity activity, List<AppInfo> items, String type, String subjectName) {
		this.inflater = LayoutInflater.from(activity);
		this.items = items;
		this.type = type;
		this.sourceFrom = subjectName;
	}
	
	@Override
	public int getCount() {
		// The count comes from the shared list, so games appended by the fragment appear after
		// notifyDataSetChanged.
		return items.size();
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
		ViewHolder holder;
		// A row is inflated only when no recycled view is offered; the holder caches child lookups
		// so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.nine_apps_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			
			holder.icon = (ImageView) convertView.findViewById(R.id.item_image);
			holder.nameText = (TextView) convertView.findViewById(R.id.item_name);
			holder.ratingCountText = (TextView) convertView.findViewById(R.id.item_des1);
			holder.infoText = (TextView) convertView.findViewById(R.id.item_des2);
			holder.downloadButton = (Button) convertView.findViewById(R.id.item_btn);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rb_item);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		

		AppInfo item = items.get(position);
		holder.nameText.setText(item.getName());
		holder.ratingBar.setRating(item.getRating());
		holder.ratingBar.setIsIndicator(true);
		holder.ratingCountText.setText(item.getRatingCount()+" Ratings");
		String date = "";
		// -1 means no upload time, so today's date is shown
		if(item.getUploadTime()==-1){
			Date today = new Date();
			date = CommonUtils.formatDate(today.getTime());		
		}else{
			date = CommonUtils.formatDate(item.getUploadTime());
		}		
		holder.infoText.setText(item.getVersionName() + " | " + item.getPackageSize() + " | " + date);		
		
		WapkaApplication.getInstance().getMainActivity().getImageLoader()
				.displayImage(item.getIconUrl(), holder.icon, ImageOptions.buildDisplayOptions(R.drawable.image_default_apk));
		
		// A new listener is attached on every bind, replacing the previous item's listener, so a
		// recycled row downloads its current game.
		holder.downloadButton.setOnClickListener(new GameDownloadClickListener(this, item));
		
		return convertView;
	}

	/**
	 * Cached child views of one row, stored in that row's tag.
	 */
	private static class ViewHolder {
		ImageView icon;
		TextView nameText;
		TextView ratingCountText;
		TextView infoText;
		Button downloadButton;
		RatingBar ratingBar;
	}
}
