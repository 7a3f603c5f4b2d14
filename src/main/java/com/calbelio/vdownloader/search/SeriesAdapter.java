/*
 * Supplies TV show rows to a list, each with a name, last-update text, a "more" icon and a
 * thumbnail loaded through the main activity's image loader. The caller's list is kept by
 * reference, so series appended to it by the load-more callback show after notifyDataSetChanged.
 * Child views are cached in a holder stored as each row's tag.
 */
package com.calbelio.vdownloader.search;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.recommend.tvshow.Series;
import com.calbelio.vdownloader.utils.ImageOptions;

import java.util.List;

public class SeriesAdapter extends BaseAdapter {
    /**
     * Read on every bind to decide whether the more icon shows.
     */
    private boolean showMoreIcon    = true;
    private LayoutInflater inflater;
    private List<Series> series;

    public SeriesAdapter(Activity mainAct, List<Series> series) {
        inflater    = LayoutInflater.from(mainAct);
        this.series = series;
    }

    @Override
    public int getCount() {
        return series.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the Series itself, which SeriesItemClickListener casts.
        return series.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SeriesHolder holder;
        // Inflates a row and caches its child views only when no recycled row is given; otherwise
        // the holder from the tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_vm_tvshow_item, null);
            holder = new SeriesHolder();
            convertView.setTag(holder);
            holder.thumbnail    = (ImageView) convertView.findViewById(R.id.item_image);
            holder.moreIcon     = (ImageView) convertView.findViewById(R.id.item_more);
            holder.name         = (TextView) convertView.findViewById(R.id.item_name);
            holder.lastUpdate   = (TextView) convertView.findViewById(R.id.item_des);

        } else {
            holder = (SeriesHolder) convertView.getTag();
        }

        // Set on each bind, because a recycled row keeps the visibility from its previous bind.
        if(showMoreIcon)
            holder.moreIcon.setVisibility(View.VISIBLE);
        else
            holder.moreIcon.setVisibility(View.GONE);

        holder.name.setText(series.get(position).getName());
        holder.lastUpdate.setText(series.get(position).getLastupdate());

        // The image value is passed to the loader without ImageOptions.buildImageUrl, and the music
        // placeholder shows until it loads.
        WapkaApplication.getInstance().getMainActivity()
                .getImageLoader().displayImage(series.get(position).getImage(), holder.thumbnail, ImageOptions.buildDisplayOptions(
                R.drawable.image_default_music));
        return convertView;
    }

    /**
     * Holds the four child views of one TV show row.
     */
    private static class SeriesHolder {
        ImageView thumbnail;
        ImageView moreIcon;
        TextView name;
        TextView lastUpdate;
    }
}
