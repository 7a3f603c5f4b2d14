/*
 * List adapter for the music index. Each row is one MusicCategory, showing its name as a header,
 * its items as a grid through CardAdapter, and a view-all button. Taps on the header, the view-all
 * button and grid items go to the three genre click handlers, which read genres and activity from
 * this adapter through package access.
 */
package com.calbelio.vdownloader.recommend.music;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;

import java.util.List;

public class MusicGenreAdapter extends BaseAdapter {
    Activity activity;
    private LayoutInflater inflater;
    /**
     * Shared with the click handlers, which index it with the row position captured in getView.
     */
    List<MusicCategory> genres;

    private static class ViewHolder {
        View container;
        GridView gridView;
        View moreButton;
        TextView title;

        private ViewHolder() {
        }
    }

    public MusicGenreAdapter(Activity activity, List<MusicCategory> genres) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.genres = genres;
    }

    @Override
    public int getCount() {
        return this.genres.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, not the MusicCategory; callers that need the
        // category read genres directly.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Rows are inflated once and then recycled; the ViewHolder kept in the view's tag
            // avoids repeating the findViewById lookups.
            convertView = this.inflater.inflate(R.layout.music_item, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.title = (TextView) convertView.findViewById(R.id.tvMusicItemName);
            holder.container = convertView.findViewById(R.id.layMusicItem);
            holder.gridView = (GridView) convertView.findViewById(R.id.gvMusicItem);
            holder.moreButton = convertView.findViewById(R.id.llyt_music_item_more);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String genre = ((MusicCategory) this.genres.get(position)).getName();
        holder.title.setText(genre);
        // The listeners are rebuilt on every bind because a recycled row may now show a different
        // position.
        holder.container.setOnClickListener(new GenreHeaderClickListener(this,position));
        holder.moreButton.setOnClickListener(new GenreViewAllClickListener(this, position));
        List albums = ((MusicCategory) this.genres.get(position)).getItems();
        if (albums != null) {
            CardAdapter adapter = new CardAdapter(this.activity, albums);
            holder.gridView.setAdapter(adapter);
            holder.gridView.setOnItemClickListener(new GenreItemClickListener(this, albums, genre));
        } else {
            // Clearing the adapter stops a recycled row from still showing another genre's cards
            // when this genre has no items.
            holder.gridView.setAdapter(null);
        }
        return convertView;
    }
}
