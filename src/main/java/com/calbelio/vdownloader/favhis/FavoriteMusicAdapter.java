/*
 * Shows favourite songs and favourite albums in one list, each part opened by a section header.
 * getItemViewType gives MusicAlbum items type 1 and every other item type 0. Type 0 items are
 * drawn as songs and cast to MusicFavoriteModel. Because the ListView only hands back a recycled
 * row of the same type, the holder cast in getView matches the row's layout. Headers rely on the
 * list holding all songs first and then all albums. The header totals come from the constructor,
 * not from counting the list.
 */
package com.calbelio.vdownloader.favhis;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.model.music.IMusic;
import com.calbelio.vdownloader.model.music.MusicFavoriteModel;
import com.calbelio.vdownloader.recommend.music.MusicAlbum;
import com.calbelio.vdownloader.utils.ImageOptions;

import java.util.List;

public class FavoriteMusicAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<IMusic> items;
    private boolean selectMode = false;
    /**
     * Header totals supplied by the caller; songCount also gives the position of the first album.
     * Example: with 3 songs followed by 2 albums, the songs fill positions 0 to 2, the "Songs"
     * header shows on position 0 with total of 3, and the "Albums" header shows on position 3.
     */
    private int songCount, albumCount;

    /**
     * Cached child views of an album row, including the section header block that only the first
     * album row shows.
     */
    final class AlbumViewHolder {
        ImageView cover;
        ImageView selectIcon;
        TextView name;
        TextView duration;
        TextView songNum;
        View header;
        TextView headerTitle;
        TextView headerNum;
    }

    /**
     * Cached child views of a song row; the header block inside is shown only on position 0.
     */
    final class SongViewHolder {
        ImageView cover;
        ImageView selectIcon;
        TextView name;
        TextView desc;
        View header;
        TextView headerTitle;
        TextView headerNum;
    }

    public FavoriteMusicAdapter(Activity context, List<IMusic> data, int albumCount, int songCount) {
        inflater = LayoutInflater.from(context);
        items = data;
        this.albumCount = albumCount;
        this.songCount = songCount;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Must give the same answer as the type test inside getView, or a recycled row would be
        // cast to the wrong holder.
        return (getItem(position) instanceof MusicAlbum) ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        // One layout for songs and one for albums.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SongViewHolder holder1 = null;
        AlbumViewHolder holder2 = null;
        Object object = getItem(position);
        int type = (object instanceof MusicAlbum) ? 1 : 0;

        // A fresh row is inflated from the layout for its type, and its lookups are cached in a
        // holder set as the tag.
        if (convertView == null) {
            switch (type) {
                case 0:
                    convertView = inflater.inflate(R.layout.favorite_song_item, null);
                    holder1 = new SongViewHolder();
                    convertView.setTag(holder1);

                    holder1.cover = (ImageView) convertView.findViewById(R.id.item_image);
                    holder1.name = (TextView) convertView.findViewById(R.id.item_name);
                    holder1.desc = (TextView) convertView.findViewById(R.id.item_des);
                    holder1.selectIcon = (ImageView) convertView.findViewById(R.id.ivSelect);

                    holder1.header = convertView.findViewById(R.id.header_view);
                    holder1.headerTitle = (TextView) convertView.findViewById(R.id.header_title);
                    holder1.headerNum = (TextView) convertView.findViewById(R.id.header_num);

                    break;

                case 1:
                    convertView = inflater.inflate(R.layout.favorite_music_item, null);
                    holder2 = new AlbumViewHolder();
                    convertView.setTag(holder2);

                    holder2.cover = (ImageView) convertView.findViewById(R.id.item_image);
                    holder2.name = (TextView) convertView.findViewById(R.id.item_name);
                    holder2.duration = (TextView) convertView.findViewById(R.id.item_des);
                    holder2.songNum = (TextView) convertView.findViewById(R.id.item_des2);
                    holder2.selectIcon = (ImageView) convertView.findViewById(R.id.ivSelect);

                    holder2.header = convertView.findViewById(R.id.header_view);
                    holder2.headerTitle = (TextView) convertView.findViewById(R.id.header_title);
                    holder2.headerNum = (TextView) convertView.findViewById(R.id.header_num);

                    break;
            }
        } else {
            // The recycled row has the same type as the item because of getItemViewType, so the
            // tag holds the matching holder class.
            switch (type) {
                case 0:
                    holder1 = (SongViewHolder) convertView.getTag();
                    break;

                case 1:
                    holder2 = (AlbumViewHolder) convertView.getTag();
                    break;
            }
        }

        if (type == 0) {
            // Visibility is set in both branches because a recycled row may still show the header
            // it had at position 0.
            if (position == 0) {
                holder1.header.setVisibility(View.VISIBLE);
                holder1.headerTitle.setText("Songs");
                holder1.headerNum.setText("total of " + songCount);

            } else {
                holder1.header.setVisibility(View.GONE);
            }

            // Any item that is not a MusicAlbum must be a MusicFavoriteModel here, or the cast
            // throws ClassCastException.
            MusicFavoriteModel item = (MusicFavoriteModel) object;
            holder1.name.setText(item.mName);
            WapkaApplication.getInstance().getMainActivity().getImageLoader()
                    .displayImage(item.mImage, holder1.cover, ImageOptions.buildDisplayOptions(R.drawable.image_default_music));
            // Select mode shows the selected or unselected mark from the item's own flag;
            // otherwise the more icon is shown.
            if (selectMode) {
                holder1.selectIcon.setVisibility(View.VISIBLE);
                if (item.select) {
                    holder1.selectIcon.setImageResource(R.drawable.ic_selected);
                } else {
                    holder1.selectIcon.setImageResource(R.drawable.ic_unselect);
                }
            } else {
                holder1.selectIcon.setImageResource(R.drawable.ic_vmore);
            }

        } else {
            // albums follow the songs, so the first album sits at index songCount
            if (position == songCount) {
                holder2.header.setVisibility(View.VISIBLE);
                holder2.headerTitle.setText("Albums");
                holder2.headerNum.setText("total of " + albumCount);
            } else {
                holder2.header.setVisibility(View.GONE);
            }

            MusicAlbum item = (MusicAlbum) object;
            // The duration text is shown exactly as the album supplies it, and the song count gets
            // a " songs" suffix.
            holder2.name.setText(item.getAlbum_name());
            holder2.duration.setText(item.getTotal_duration());
            holder2.songNum.setText(item.getSong_num() + " songs");

            WapkaApplication.getInstance().getMainActivity().getImageLoader()
                    .displayImage(item.getThumbnail(), holder2.cover,
                            ImageOptions.buildDisplayOptions(R.drawable.image_default_music));
            // Same icon rule as for songs, but it reads the album's select flag.
            if (selectMode) {
                holder2.selectIcon.setVisibility(View.VISIBLE);
                if (item.getSelect()) {
                    holder2.selectIcon.setImageResource(R.drawable.ic_selected);
                } else {
                    holder2.selectIcon.setImageResource(R.drawable.ic_unselect);
                }
            } else {
                holder2.selectIcon.setImageResource(R.drawable.ic_vmore);
            }
        }
        return convertView;
    }

    /**
     * Only stores the flag; visible rows change after notifyDataSetChanged.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

}
