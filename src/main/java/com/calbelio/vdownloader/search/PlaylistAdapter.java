/*
 * Binds a list of playlist entries to list rows showing title, video count and thumbnail. getView
 * inflates a row only when no recycled view is offered, and stores a ViewHolder in the row's tag
 * so later binds skip the view lookups. It then fills every field from the entry at that position.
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
import com.calbelio.vdownloader.utils.ImageOptions;

import java.util.List;

public class PlaylistAdapter extends BaseAdapter {

    private List<HotItem> items;
    private LayoutInflater inflater;

    public PlaylistAdapter(Activity activity, List<HotItem> videos) {
        inflater = LayoutInflater.from(activity);

        this.items = videos;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the entry at it.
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
            convertView = inflater.inflate(R.layout.search_yplaylist_item, null);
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
        // Renders the item count followed by " videos", for example "12 videos" when the count is
        // 12.
        holder.description.setText(item.getItemCount() + " videos");

        // The thumbnail goes through the main activity's shared image loader, with the live-TV
        // default drawable passed in the display options.
        WapkaApplication.getInstance().getMainActivity()
                .getImageLoader()
                .displayImage(item.getImage(), holder.thumbnail,
                        ImageOptions.buildDisplayOptions(R.drawable.image_default_livetv));

        return convertView;
    }

    private static class ViewHolder {
        ImageView thumbnail;
        TextView title;
        TextView description;

    }
}
