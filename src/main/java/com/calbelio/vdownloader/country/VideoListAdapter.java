/*
 * Keeps the HotItem list for a video list and binds each item to a recycled row. setVideos either
 * replaces or appends rows, then notifies the list. getView fills the title, the date with view
 * count, the duration, the thumbnail and a CC badge, and gives the download button a
 * DownloadClickListener, which reads refSource back from this adapter.
 */
package com.calbelio.vdownloader.country;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.astudio.autil.VDUtil;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.search.HotItem;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.ImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表适配器
 *
 */
public class VideoListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<HotItem> videos;
	private String demandConfig;

	String refSource;

	private Context ccc;

	/**
	 * 构造视频列表适配器
	 *
	 * @param context
	 *            上下文
	 * @param refSource
	 *            来源
	 */
	public VideoListAdapter(Context context, String refSource) {
		inflater = LayoutInflater.from(context);
		videos = new ArrayList<>();
		// Read once when the adapter is built, so a later change to the demand setting reaches
		// only adapters created afterwards.
		demandConfig = AppSettings.getSetting("demand");

		// Package-visible so that DownloadClickListener can send it with each download.
		this.refSource = refSource;
		this.ccc = context;
	}

	/**
	 * 设置视频列表
	 *
	 * @param videoList
	 *            新视频列表
	 * @param clear
	 *            列表是否需要清空
	 */
	public void setVideos(List<HotItem> videoList, boolean clear) {
		// With clear false, the new page is appended after existing rows. A null list adds nothing
		// but still notifies the view.
		if (clear) videos.clear();
		if (videoList != null) {
			videos.addAll(videoList);
		}
		notifyDataSetChanged();
	}

	/**
	 * 获取视频
	 *
	 * @param position
	 *            position
	 * @return 海外视频
	 */
	public HotItem getVideo(int position) {
		// Positions out of range, such as the footer row at getCount(), give null instead of
		// throwing.
		return videos != null && position >= 0 && position < videos.size() ? videos.get(position) : null;
	}

	@Override
	public int getCount() {
		return videos == null ? 0 : videos.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the video; callers use getVideo for the data.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// A new row looks up its views once and stores them in its tag; recycled rows reuse
			// them.
			convertView = inflater.inflate(R.layout.search_yvideo_item, null);
			holder = new ViewHolder();
			holder.ivThumbnail = (ImageView) convertView.findViewById(R.id.item_image);
			holder.ivCc = (ImageView) convertView.findViewById(R.id.item_cc);
			// txtTitle is bound to item_time and shows the duration, while txtControl shows the
			// title.
			holder.txtTitle = (TextView) convertView.findViewById(R.id.item_time);
			holder.txtControl = (TextView) convertView.findViewById(R.id.item_name);
			holder.txtSubControl = (TextView) convertView.findViewById(R.id.item_des);
			holder.btnSearch = (Button) convertView.findViewById(R.id.item_btn);			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final HotItem video = videos.get(position);
		holder.txtControl.setText(video.getTitle());
		holder.txtSubControl.setText(video.getPublishedAt() + " | " + video.getViewCount() + " views");
		holder.txtTitle.setText(video.getDuration());

		WapkaApplication.getInstance().getMainActivity().getImageLoader().displayImage(video.getImage(), holder.ivThumbnail, ImageOptions.buildDisplayOptions(R.drawable.image_default_livetv));

		// The badge is set in both branches because the row may be recycled from a video that had
		// one.
		if (video.getIsCc() != null && video.getIsCc().equals("1")) {
			holder.ivCc.setVisibility(View.VISIBLE);
		} else {
			holder.ivCc.setVisibility(View.GONE);
		}
		
		// A new listener is attached on every bind so that a recycled button points at the video
		// now shown.
		if (demandConfig!=null&&demandConfig.equals("0")) {// 配置为 "0" 时隐藏下载按钮
			holder.btnSearch.setVisibility(View.GONE);
		}else {
			VDUtil.checkDownloadView(ccc, convertView, R.id.item_btn);	
			holder.btnSearch.setOnClickListener(new DownloadClickListener(this, video));
		}
				
		
		return convertView;
	}

	/**
	 * 视图容器
	 *
	 */
	private static class ViewHolder {
		ImageView ivThumbnail, ivCc;

		TextView txtTitle, txtControl, txtSubControl;

		Button btnSearch;
	}

}
