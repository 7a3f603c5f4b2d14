/*
 * Binds the playlist tracks to rows showing a one-based number, the track name and a delete
 * button, and marks the row at currentIndex with a tag icon instead of its number. The adapter
 * reads the list it was given on each call, so removals made on that same list object appear after
 * notifyDataSetChanged. Delete clicks reach the DeleteListener through a DeleteClickListener made
 * for each row.
 */
package com.calbelio.vdownloader.player.music;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;

import java.util.List;

public class PlaylistAdapter extends BaseAdapter {
    /**
     * Position of the playing row, or -1 for none; it is set at construction and by
     * setCurrentIndex, and takes effect only on the next bind.
     */
    private int currentIndex;
    private LayoutInflater inflater;
    DeleteListener listener;
    private List<PlaybackTrack> items;

    public interface DeleteListener {
        void onItemDelete(int i);
    }

    /**
     * Caches each row's child views in the row's tag, so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        ImageButton deleteButton;
        TextView nameView;
        TextView numberView;
        ImageView tagView;
    }

    public PlaylistAdapter(Context context, List<PlaybackTrack> audios, int index, DeleteListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.items = audios;
        this.currentIndex = index;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return this.items.size();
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
            convertView = this.inflater.inflate(R.layout.music_player_playlist_item, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.tagView = (ImageView) convertView.findViewById(R.id.v_tag);
            holder.numberView = (TextView) convertView.findViewById(R.id.tv_item_num);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_name);
            holder.deleteButton = (ImageButton) convertView.findViewById(R.id.btn_item_delete);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PlaybackTrack audio = this.items.get(position);
        // Shown numbers start at 1: position 0 reads "1".
        String number = String.valueOf(position + 1);
        holder.numberView.setText(number);
        holder.nameView.setText(audio.getName());
        // the current item shows the playing tag instead of its number
        if (this.currentIndex != -1 && this.currentIndex == position) {
            // 0 is View.VISIBLE and 8 is View.GONE, so the hidden view takes no space in the row.
            holder.tagView.setVisibility(0);
            holder.numberView.setVisibility(8);
        } else {
            holder.tagView.setVisibility(8);
            holder.numberView.setVisibility(0);
        }
        // A new listener is set on every bind because recycled rows are reused at other positions;
        // keeping the old one would delete the wrong track.
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
        return convertView;
    }

    public void setCurrentIndex(int index) {
        this.currentIndex = index;
    }
}
