/*
 * Supplies album rows to a list, each showing the album name, total duration, song count and a
 * thumbnail loaded through the main activity's image loader with the music placeholder. The
 * caller's list is kept by reference and must be non-null. Child views are cached in a holder
 * stored as the row's tag, so recycled rows skip the lookups and only have their data rebound.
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
import com.calbelio.vdownloader.recommend.music.MusicAlbum;
import com.calbelio.vdownloader.utils.ImageOptions;

import java.util.List;

public class MusicAlbumAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<MusicAlbum> albums;

    public MusicAlbumAdapter(Activity mainAct, List<MusicAlbum> values) {
        inflater = LayoutInflater.from(mainAct);
        albums = values;
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the album itself, so a click handler can cast the item to MusicAlbum.
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MusicAlbumHolder holder;
        // Inflates a row and caches its child views only when no recycled row is given.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_vm_album_item, null);
            holder = new MusicAlbumHolder();
            convertView.setTag(holder);
            holder.albumImage = (ImageView) convertView.findViewById(R.id.item_image);
            holder.albumName = (TextView) convertView.findViewById(R.id.item_name);
            holder.albumDuration = (TextView) convertView.findViewById(R.id.item_des);
            holder.songCount = (TextView) convertView.findViewById(R.id.item_des2);

        } else {
            holder = (MusicAlbumHolder) convertView.getTag();

        }
        MusicAlbum album = albums.get(position);
        holder.albumName.setText(album.getAlbum_name());
        holder.albumDuration.setText(album.getTotal_duration());
        // Example: a song count of 12 shows as "12 songs".
        holder.songCount.setText(album.getSong_num() + " songs");


        // The thumbnail value goes to the loader as is, unlike movie rows, which pass their image
        // through ImageOptions.buildImageUrl.
        WapkaApplication.getInstance().getMainActivity()
                .getImageLoader().displayImage(album.getThumbnail(), holder.albumImage,
                ImageOptions.buildDisplayOptions(R.drawable.image_default_music));
        return convertView;
    }

    /**
     * Holds the four child views of one album row.
     */
    private static class MusicAlbumHolder {
        ImageView albumImage;
        TextView albumName;
        TextView albumDuration;
        TextView songCount;
    }
}
