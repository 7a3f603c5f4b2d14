/*
 * Supplies song rows to a list, each with a song name, an underlined album line with its song
 * count, and a thumbnail loaded through the main activity's image loader. Tapping the album line
 * hands the row position to SongAlbumClickListener, which reads songs and from on this adapter.
 * Rows are recycled through a holder stored as each view's tag.
 */
package com.calbelio.vdownloader.search;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.recommend.music.MusicSong;
import com.calbelio.vdownloader.utils.ImageOptions;

import java.util.List;

public class SongAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Package-private so SongAlbumClickListener can read the song at its position when clicked.
     */
    List<MusicSong> songs;

    /**
     * Passed on to the album detail page opened from a row.
     */
    String from;

    public SongAdapter(Activity mainAct, List<MusicSong> songs, String from) {
        inflater      = LayoutInflater.from(mainAct);
        this.songs    = songs;
        this.from     = from;
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the song, so a caller gets an Integer index and must look the
        // song up in songs.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SongHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_vm_song_item, null);
            holder = new SongHolder();
            convertView.setTag(holder);
            holder.thumbnail = (ImageView) convertView
                    .findViewById(R.id.item_image);
            holder.songName = (TextView) convertView
                    .findViewById(R.id.item_name);

            holder.albumDesc = (TextView) convertView
                    .findViewById(R.id.item_des);

        } else {
            holder = (SongHolder) convertView.getTag();

        }
        holder.songName.setText(songs.get(position).getSong_name());
        // Example: an album named "X" with a song count of 12 shows as "X(12 songs)", underlined
        // through the HTML u tag.
        String albumInfo=songs.get(position).getAlbum_name()
                + "(" + songs.get(position).getSong_num() + " songs)";
        holder.albumDesc.setText(Html.fromHtml("<u>"+albumInfo+"</u>"));
        // A new listener is set on every bind, so a recycled row opens the album of the song it
        // now shows.
        holder.albumDesc.setOnClickListener(new SongAlbumClickListener(this, position));

        WapkaApplication.getInstance().getMainActivity()
                .getImageLoader().displayImage(songs.get(position).getThumbnail(),
                holder.thumbnail, ImageOptions.buildDisplayOptions(R.drawable.image_default_music));
        return convertView;
    }

    private static class SongHolder {
        ImageView thumbnail;
        TextView songName;
        TextView albumDesc;
    }
}
