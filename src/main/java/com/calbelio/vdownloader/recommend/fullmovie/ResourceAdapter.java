/*
 * List adapter for a movie's download resources. It shows at most three rows until
 * setShowAll(true) and a data refresh reveal the rest. Each row's number, title, download count
 * and domain are bound through a cached ViewHolder. Each row's download button gets a click
 * listener built from this adapter and the row's resource.
 */
package com.calbelio.vdownloader.recommend.fullmovie;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.calbelio.vdownloader.R;

import java.util.List;

public class ResourceAdapter extends BaseAdapter {

	public interface OnResourceClickListener {
		void onResourceClick(MovieResource resource);
	}

	private LayoutInflater inflater;
	private List<MovieResource> resources;
	private boolean showAll = false;
	private Activity act;
	OnResourceClickListener listener;

	public ResourceAdapter(Activity activity, List<MovieResource> resources,
			OnResourceClickListener listener) {
		inflater = LayoutInflater.from(activity);
		this.resources = resources;
		this.listener = listener;
		this.act = activity;
	}

	public void setShowAll(boolean showAll) {
		this.showAll = showAll;
	}

	@Override
	public int getCount() {
		int count = 0;
		// For example, 5 resources show 3 rows while showAll is false and 5 after it is set. 2
		// resources show 2 rows either way.
		if (resources.size() > 3) {
			if (showAll)
				count = resources.size();
			else
				count = 3;
		} else {
			count = resources.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the resource, so callers look resources up by position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			// Inflated with a null parent, so the row's root layout params are not resolved
			// against the list.
			convertView = inflater.inflate(R.layout.fullmovie_resource_item,
					null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.tvNum = (TextView) convertView.findViewById(R.id.tv_item_num);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.tv_item_name);
			holder.tvDesc1 = (TextView) convertView
					.findViewById(R.id.tv_item_des1);
			holder.tvDesc2 = (TextView) convertView
					.findViewById(R.id.tv_item_des2);
			holder.btnDownload = (Button) convertView
					.findViewById(R.id.btn_item_download);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MovieResource resource = this.resources.get(position);
		// Row numbers start at 1: position 0 shows "1".
		String num = String.valueOf(position + 1);
		holder.tvNum.setText(num);
		holder.tvName.setText(resource.getTitle());
		holder.tvDesc1.setText(resource.getDownload_num());
		holder.tvDesc2.setText(resource.getDomain());
		
		// A new listener is set on every bind, so a recycled row's button always refers to its
		// current resource.
		holder.btnDownload
				.setOnClickListener(new MovieResourceClickListener(this, resource));
		
				return convertView;
	}

	private static class ViewHolder {
		TextView tvNum;
		TextView tvName;
		TextView tvDesc1;
		TextView tvDesc2;
		android.widget.Button btnDownload;
	}
}
