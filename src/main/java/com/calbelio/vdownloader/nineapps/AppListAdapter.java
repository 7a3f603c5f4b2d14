/*
 * Binds a list of AppInfo to rows of the nine_apps_item layout and reuses recycled rows through a
 * ViewHolder stored in each row's tag. Each row shows the title, a read-only star rating rounded
 * with CommonUtils.halfRoundedUp, the rating count, a size | version | update-time line and an
 * icon loaded through the main activity's image loader. The constructor keeps the caller's list by
 * reference, so entries the fragment appends to that list appear after notifyDataSetChanged.
 * Source and category are stored only so DownloadClickListener can report them in analytics.
 */
package com.calbelio.vdownloader.nineapps;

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

import java.util.List;

public class AppListAdapter extends BaseAdapter {
	/**
	 * Package-private so DownloadClickListener can read source and category for its analytics
	 * event.
	 */
	String source;
	String category;
	private List<AppInfo> apps;
	private LayoutInflater inflater;
	
	public AppListAdapter(Activity activity, List<AppInfo> apps, String category, String source) {
		inflater = LayoutInflater.from(activity);
		this.apps = apps;
		this.category = category;
		this.source = source;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;

		ViewHolder viewHolder;
		// A row is inflated only when there is no recycled view. The holder attached here is what
		// the else branch reads back from the tag.
		if (convertView == null) {
			
			
			view = inflater.inflate(R.layout.nine_apps_item, null);
			viewHolder = new ViewHolder();
			view.setTag(viewHolder);
			viewHolder.icon = (ImageView) view.findViewById(R.id.item_image);
			viewHolder.name = (TextView) view.findViewById(R.id.item_name);
			viewHolder.subtitle = (TextView) view.findViewById(R.id.item_des1);
			viewHolder.details = (TextView) view.findViewById(R.id.item_des2);
			viewHolder.downloadButton = (Button) view.findViewById(R.id.item_btn);
			viewHolder.ratingBar = (RatingBar) view.findViewById(R.id.rb_item);
		} else {
			viewHolder = (ViewHolder) (convertView.getTag());
			view = convertView;
		}
		AppInfo appInfo = apps.get(position);
		viewHolder.name.setText(appInfo.getTitle());
		viewHolder.ratingBar.setRating(CommonUtils.halfRoundedUp(appInfo.getRatingScore()));
		// Makes the bar an indicator so touches cannot change the displayed score.
		viewHolder.ratingBar.setIsIndicator(true);
		
		viewHolder.subtitle.setText("(" + appInfo.getRateNum() + ")");
		viewHolder.details.setText(appInfo.getSize() + " | "
				+ appInfo.getVersionName() + " | " + appInfo.getUpdateTime());
		
		WapkaApplication.getInstance().getMainActivity()
				.getImageLoader().displayImage(appInfo.getIcon(), viewHolder.icon,
				ImageOptions.buildDisplayOptions(R.drawable.image_default_apk));
		// A new listener is attached on every bind, so a recycled row's button always downloads
		// the app it currently shows, not the one it first displayed.
		viewHolder.downloadButton.setOnClickListener(new DownloadClickListener(this, appInfo));
		return view;
	}

	private static class ViewHolder {
		ImageView icon;
		TextView name;
		TextView subtitle;
		TextView details;
		Button downloadButton;
		RatingBar ratingBar;
	}
}
