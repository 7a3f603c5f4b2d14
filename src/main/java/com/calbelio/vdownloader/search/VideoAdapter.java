/*
 * Binds video search results to list rows with a thumbnail, caption icon, duration, title, date
 * with view count, and an optional action button. The constructor reads the demand setting once
 * and keeps the search source and keyword so each button's VideoClickListener can report them.
 * Rows are recycled through a ViewHolder tag, so every bind sets each field and visibility afresh.
 */
package com.calbelio.vdownloader.search;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.ImageOptions;

import java.util.List;

public class VideoAdapter extends BaseAdapter {

    private List<HotItem> items;
    private LayoutInflater inflater;
    private String demandSetting;
    String source;
    String keyword;

    public VideoAdapter(Activity activity, List<HotItem> videos, String source, String keyword) {
        inflater = LayoutInflater.from(activity);

        this.items = videos;
        // Read once here, so a change to the setting shows up only when a new adapter is built,
        // which SearchFragment does for each first page.
        this.demandSetting = AppSettings.getSetting("demand");
        this.source= source;
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_yvideo_item, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.item_image);
            holder.ccIcon = (ImageView) convertView.findViewById(R.id.item_cc);
            holder.durationText = (TextView) convertView.findViewById(R.id.item_time);
            holder.titleText = (TextView) convertView.findViewById(R.id.item_name);
            holder.descriptionText = (TextView) convertView.findViewById(R.id.item_des);
            holder.actionButton = (Button) convertView.findViewById(R.id.item_btn);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final HotItem video = items.get(position);
        holder.titleText.setText(video.getTitle());
        // Joins the published text, the view count and " views" with spaces: a published text "D"
        // and a count of 500 give "D 500 views".
        holder.descriptionText.setText(video.getPublishedAt() + " " + video.getViewCount() + " views");
        holder.durationText.setText(video.getDuration());

        WapkaApplication.getInstance().getMainActivity()
                .getImageLoader()
                .displayImage(video.getImage(), holder.thumbnail,
                        ImageOptions.buildDisplayOptions(R.drawable.image_default_livetv));

        // Both branches set visibility, since a recycled row may still show the icon from its
        // previous entry.
        if (video.getIsCc() != null && video.getIsCc().equals("1")) {
            holder.ccIcon.setVisibility(View.VISIBLE);
        } else {
            holder.ccIcon.setVisibility(View.GONE);
        }

        // A setting of "0" hides the button; any other value, including no setting, shows it.
        if (demandSetting != null && demandSetting.equals("0")) {
            holder.actionButton.setVisibility(View.GONE);
        } else {
            holder.actionButton.setVisibility(View.VISIBLE);
            // A new listener replaces the one from the row's previous use, so a tap reports this
            // entry and position.
            holder.actionButton.setOnClickListener(new VideoClickListener(this, video, position));
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView thumbnail;
        ImageView ccIcon;
        TextView  durationText;
        TextView titleText;
        TextView descriptionText;
        Button actionButton;
    }
}
