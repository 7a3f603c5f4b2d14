/*
 * Backs a list of recommended series: each row shows a series' name, last-update text and image.
 * Rows are recycled through a view holder stored in the view's tag, and the divider is hidden only
 * under the last row.
 */
package com.calbelio.vdownloader.recommend.tvshow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.utils.ImageOptions;

import java.util.List;

public class RecommendAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Series> seriesList;

    public RecommendAdapter(Activity activity, List<Series> seriesList) {
        this.inflater = LayoutInflater.from(activity);
        this.seriesList = seriesList;
    }

    @Override
    public int getCount() {
        // Count and items come straight from the current list, which must be non-null.
        return seriesList.size();
    }

    @Override
    public Object getItem(int position) {
        return seriesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not follow a series when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendViewHolder viewHolder;

        // A row is inflated and its holder filled only when no recycled view is given; otherwise
        // the holder in the tag is reused, so every field below must be set on each call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tvshow_recommend_item, null);
            viewHolder = new RecommendViewHolder();
            convertView.setTag(viewHolder);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.item_image);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.item_name);
            viewHolder.descText = (TextView) convertView.findViewById(R.id.item_des);
            viewHolder.divider = convertView.findViewById(R.id.item_line);
        } else {
            viewHolder = (RecommendViewHolder) convertView.getTag();
        }

        viewHolder.nameText.setText(seriesList.get(position).getName());
        viewHolder.descText.setText(seriesList.get(position).getLastupdate());

        WapkaApplication.getInstance().getMainActivity()
                .getImageLoader()
                .displayImage(seriesList.get(position).getImage(), viewHolder.image, ImageOptions.buildDisplayOptions(R.drawable.image_default_music));

        // Both branches set visibility because a recycled view can move position: a row hidden at
        // position 3 of 4 may come back at position 1 and needs its line again.
        if (position == seriesList.size() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setSeriesList(List<Series> seriesList) {
        this.seriesList = seriesList;
    }

    private static class RecommendViewHolder {
        ImageView image;
        TextView nameText;
        TextView descText;
        View divider;
    }
}
