/*
 * Grid adapter for the series cards inside one genre row. The card image size is computed once
 * from the screen width so that two cards fit side by side. Each bind fills the title, update
 * time, cover image and a hot or new badge. In new-badge mode each bind also starts a request for
 * the series' latest update, handled by SeriesUpdateCallback.
 */
package com.calbelio.vdownloader.recommend.tvshow;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.utils.CommonUtils;
import com.calbelio.vdownloader.utils.ImageOptions;

import java.util.List;

public class SeriesGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Series> seriesList;
    private int cardWidth, cardHeight;
    /**
     * True only for the "-1" row; it enables the new badge and the per-bind update request.
     */
    private boolean showNewBadge = false;

    public SeriesGridAdapter(Activity activity, List<Series> seriesList, boolean isNewType) {
        inflater = LayoutInflater.from(activity);
        this.seriesList = seriesList;
        this.showNewBadge = isNewType;

        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(outMetrics);
        int measuredWidth = outMetrics.widthPixels;

        // Two cards share the screen width minus 30dp, and the height keeps an 11:7 ratio.
        // Example: on a 1080px screen where dpToPx gives 90px, the width is (1080-90)/2 = 495 and
        // the height is 495*7/11 = 315 with integer division.
        int minus = CommonUtils.dpToPx(30.0F, activity);
        cardWidth = (measuredWidth - minus) / 2;
        cardHeight = cardWidth * 7 / 11;
    }

    @Override
    public int getCount() {
        return seriesList.size();
    }

    @Override
    public Object getItem(int location) {
        // Returns the position, not the Series.
        return location;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SeriesViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tvshow_ex_grid_item, null);
            holder = new SeriesViewHolder();
            convertView.setTag(holder);

            holder.coverImage = (ImageView) convertView.findViewById(R.id.ivItemImage);
            holder.hotBadge = (ImageView) convertView.findViewById(R.id.ivItemHot);
            holder.titleView = (TextView) convertView.findViewById(R.id.tvItemName);
            holder.timeView = (TextView) convertView.findViewById(R.id.tvItemTime);
            holder.timeContainer = convertView.findViewById(R.id.layItemTime);
        } else {

            holder = (SeriesViewHolder) convertView.getTag();
        }

        Series series = seriesList.get(position);

        holder.titleView.setText(series.getName());

        // Only the exact empty string hides the time row; a null time keeps the row visible with
        // empty text.
        if ("".equals(series.getLastupdatetime())) {
            holder.timeContainer.setVisibility(View.GONE);
            holder.timeView.setText("");
        } else {
            holder.timeContainer.setVisibility(View.VISIBLE);
            holder.timeView.setText(series.getLastupdatetime());
        }

        WapkaApplication.getInstance().getMainActivity().getImageLoader().displayImage(series.getImage(),
                holder.coverImage,
                ImageOptions.buildDisplayOptions(R.drawable.image_default_livetv));

        // Applied on every bind so recycled views also get the computed card size.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(cardWidth, cardHeight);
        holder.coverImage.setLayoutParams(layoutParams);

        String recommend = series.getRecommend();
        // Made visible first because a recycled view may still be GONE from an earlier item.
        holder.hotBadge.setVisibility(View.VISIBLE);

        // Hot wins over new: a recommended series shows the hot badge even when it is marked
        // updated.
        if (recommend != null && recommend.equals("1")) {
            holder.hotBadge.setImageResource(R.drawable.icon_hot_big);
        } else if (showNewBadge && series.getIsUpdate()) {
            holder.hotBadge.setImageResource(R.drawable.icon_new_big);
        } else {
            holder.hotBadge.setVisibility(View.GONE);
        }

        if (showNewBadge) {
            // Runs on each bind, so scrolling or a data refresh issues a new request for each card
            // drawn.
            loadLastUpdate(series, holder.timeView, holder.hotBadge);
        }

        return convertView;
    }

    private void loadLastUpdate(Series series, TextView timeTextView, ImageView newMarkImage) {
        // The callback receives the series and this card's views so it can update them when the
        // response arrives.
        ApiRequest request = new ApiRequest();
        request.setup("url_tvshow3_series", 12, new SeriesUpdateCallback(this, series, timeTextView, newMarkImage));
        request.params.addParam("series_id", series.getId());
        request.execute2();
    }

    private static class SeriesViewHolder {
        ImageView coverImage;
        ImageView hotBadge;
        TextView titleView;
        TextView timeView;
        View timeContainer;
    }
}
