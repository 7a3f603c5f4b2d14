/*
 * Binds a list of channel entries to list rows showing title, subscriber count and a square
 * thumbnail. The constructor measures the screen once and derives the thumbnail size. getView then
 * either inflates a row or recycles one through a ViewHolder tag. While the loading-more flag is
 * set, the last entry's row is replaced by a single lazily created footer view, whose state is
 * pushed through updateFooter. Callers toggle that flag with setLoadingMore and refresh the list
 * themselves.
 */
package com.calbelio.vdownloader.search;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.recommend.fullmovie.FooterView;
import com.calbelio.vdownloader.utils.CommonUtils;
import com.calbelio.vdownloader.utils.ImageOptions;

import java.util.List;

public class ChannelAdapter extends BaseAdapter {

    private List<HotItem> items;
    private LayoutInflater inflater;

    /**
     * Full display width in pixels, kept so the footer can be laid out across the whole screen.
     */
    private int screenWidth;

    private int columnWidth;
    private int columnHeight;

    private boolean loadingMore = false;
    private FooterView footerView;

    public ChannelAdapter(Activity activity, List<HotItem> videos) {
        inflater = LayoutInflater.from(activity);

        this.items = videos;

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        // Half of the width left after a 24-dp allowance: if that allowance comes to 72 px on a
        // 1080-px screen, each column is (1080 - 72) / 2 = 504 px. The height equals the width, so
        // thumbnails are square.
        columnWidth = (screenWidth - CommonUtils.dpToPx(24.0F, activity)) / 2;
        columnHeight = columnWidth;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the HotItem at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // While more results load, the last entry's row shows the footer instead of that entry, so
        // the entry is not drawn until the flag is cleared.
        if (loadingMore && position == items.size() - 1) {
            // The footer is built once and reused on every later call.
            if (footerView == null) {
                footerView = new FooterView(parent.getContext());
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(screenWidth, AbsListView.LayoutParams.WRAP_CONTENT);
                footerView.setLayoutParams(lp);
            }
            // Pushes state 1 to the footer each time it is shown.
            updateFooter(1);
            convertView = footerView;
        } else {
            ViewHolder holder;
            // the footer view carries no holder, so it is never recycled as an item
            if (convertView == null || convertView == footerView) {
                convertView = inflater.inflate(R.layout.search_ychannel_item, null);
                holder = new ViewHolder();
                convertView.setTag(holder);
                holder.thumbnail = (ImageView) convertView.findViewById(R.id.item_image);
                holder.title = (TextView) convertView.findViewById(R.id.item_name);
                holder.description = (TextView) convertView.findViewById(R.id.item_des);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            HotItem item = items.get(position);
            holder.title.setText(item.getTitle());
            holder.description.setText(item.getSubscriberCount() + " subscribers");
            // Loading is skipped when the image URL is null or empty; the default image is shown instead.
            if (item.getImage() != null && ! item.getImage().equals("")) {
                WapkaApplication.getInstance().getMainActivity()
                        .getImageLoader()
                        .displayImage(item.getImage(), holder.thumbnail,
                                ImageOptions.buildDisplayOptions(R.drawable.image_default_music));
            } else {
                WapkaApplication.getInstance().getMainActivity().getImageLoader().displayImage(null, holder.thumbnail, ImageOptions.buildDisplayOptions(R.drawable.image_default_music));
            }

            // The thumbnail size is reapplied on each bind, so every row, recycled or new, gets
            // the square size computed in the constructor.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(columnWidth, columnHeight);
            holder.thumbnail.setLayoutParams(layoutParams);
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView thumbnail;
        TextView title;
        TextView description;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public FooterView getFooterView() {
        return footerView;
    }

    /**
     * Does nothing until getView has created the footer at least once.
     */
    public void updateFooter(int state) {
        if (footerView != null)
            footerView.setState(state);
    }
}
