/*
 * List adapter for recommended videos that shows a capped number of rows unless told to show all.
 * Each row shows the title, a views line, a formatted duration and a thumbnail fetched through the
 * main activity's image loader, and recycled rows are reused through a view holder.
 */
package com.calbelio.vdownloader.config;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.utils.CountFormatter;
import com.calbelio.vdownloader.utils.FormatUtils;
import com.calbelio.vdownloader.utils.ImageOptions;

import java.util.List;

public class VideoRecommendAdapter extends BaseAdapter {

    private boolean showAll = false;
    /**
     * Row cap used while showAll is false; three by default.
     */
    private int maxVisible = 3;

    private LayoutInflater inflater;
    private List<VideoListItem> items;

    public VideoRecommendAdapter(Activity activity, List<VideoListItem> items) {
        this.inflater = LayoutInflater.from(activity);
        this.items = items;
    }

    @Override
    public int getCount() {
        // With 5 items and a cap of 3 the count is 3, or 5 when showAll is set; with 2 items it is
        // 2 either way.
        return (items.size() > maxVisible) ?
                ((showAll) ? items.size() : maxVisible)
                : items.size();
    }

    @Override public Object getItem(int position) {
        return items.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.video_recommend_item, null);
            holder = new ViewHolder();
            // The holder is stored as the row's tag so a recycled row skips the findViewById
            // calls.
            convertView.setTag(holder);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.item_image);
            holder.duration = (TextView) convertView.findViewById(R.id.item_time);
            holder.title = (TextView) convertView.findViewById(R.id.item_name);
            holder.description = (TextView) convertView.findViewById(R.id.item_des);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        VideoListItem item = items.get(position);

        holder.title.setText(item.getTitle());
        // The views text is the formatted share count with " views" appended.
        holder.description.setText(CountFormatter.formatCount(item.getShareCount()) + " views");
        holder.duration.setText(FormatUtils.formatDuration(item.getDuration()));

        WapkaApplication.getInstance().getMainActivity().getImageLoader().
                displayImage(item.getCoverTitle(), holder.thumbnail, ImageOptions.buildDisplayOptions(R.drawable.image_default_livetv));

        return convertView;
    }

    /**
     * Neither setter refreshes the list; the new count takes effect the next time the list asks
     * getCount, such as after notifyDataSetChanged.
     */
    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public void setMaxVisible(int maxVisible) {
        this.maxVisible = maxVisible;
    }

    private static class ViewHolder {
        ImageView thumbnail;
        TextView duration;
        TextView title;
        TextView description;
    }
}
