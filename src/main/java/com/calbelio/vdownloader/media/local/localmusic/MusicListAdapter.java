/*
 * Shows a flat list of tracks, one row per MusicInfo, sorted by display name. updateList replaces
 * the items, drops entries whose files are missing, sorts them with this adapter as the comparator
 * and rebuilds the section index. It then reattaches the adapter to the index list view. getView
 * binds each row from the sorted items and gives its options button a listener that carries that
 * row's position.
 */
package com.calbelio.vdownloader.media.local.localmusic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.model.MusicInfo;
import com.calbelio.vdownloader.media.local.common.ui.adapter.MediaDataAdapter;
import com.calbelio.vdownloader.media.local.common.ui.popup.ActionMenuPopup;
import com.calbelio.vdownloader.media.local.common.ui.layout.IndexListView;
import com.calbelio.vdownloader.media.local.common.util.SortUtils;

import java.util.Comparator;
import java.util.List;

public class MusicListAdapter extends MediaDataAdapter<MusicInfo> implements Comparator {

    @Override
    public void clearItems() {
    }


    /**
     * The popup is kept as the callback that MoreOptionClickListener opens below the pressed
     * button.
     */
    public MusicListAdapter(Context context, IndexListView listView, PositionListener listener, ActionMenuPopup callback) {
        super(context, listView, listener, null, callback);
    }

    @Override
    protected List<MusicInfo> loadItems() {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Child views are looked up only for a newly inflated row; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.media_local_music_song_list_item, parent, false);
            holder.playMarkView = (TextView) convertView.findViewById(R.id.tv_play_mark);
            holder.albumImage = (ImageView) convertView.findViewById(R.id.iv_album_img);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_music_name);
            // A TextView only runs a marquee while selected, so long names can scroll when the
            // layout asks for it.
            holder.nameView.setSelected(true);
            holder.singerView = (TextView) convertView.findViewById(R.id.tv_singer_name);
            holder.singerView.setSelected(true);
            holder.newTipsView = (ImageView) convertView.findViewById(R.id.iv_new_tips);
            holder.optionButton = (ImageButton) convertView.findViewById(R.id.ib_option);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind rather than at inflation, because a recycled view can come back at a
        // different position.
        holder.optionButton.setOnClickListener(new MoreOptionClickListener(this, position));
        MusicInfo musicInfo = items.get(position);
        holder.itemId = musicInfo.getId();
        holder.nameView.setText(musicInfo.getDisplayName());
        holder.singerView.setText(musicInfo.getArtist());
        return convertView;
    }

    public void updateList(List<MusicInfo> musicInfos) {
        // A null list leaves the adapter empty but still reattaches and refreshes it.
        items.clear();
        sectionPositions.clear();
        if (musicInfos != null) {
            removeMissingFiles(musicInfos);
            items.addAll(musicInfos);
            // Sorting must come before buildSectionIndex, since section positions are indices into
            // the sorted list.
            SortUtils.sort(items, this);
            buildSectionIndex();
        }

        indexListView.setAdapter(this);
        notifyDataSetChanged();
    }

    @Override
    public int compare(Object musicInfo1, Object musicInfo2) {
        return compareByName((MusicInfo) musicInfo1, (MusicInfo) musicInfo2);
    }

    /**
     * Compares names case-insensitively with the default locale, so "abc" and "ABD" compare as
     * "ABC" to "ABD", which is negative. If either item is null, the result is -1; a null name sorts
     * before any other name.
     */
    public int compareByName(MusicInfo musicInfo1, MusicInfo musicInfo2) {
        // Stays -1 if the name comparison throws, because the catch only logs.
        int result = -1;
        if (musicInfo1 == null || musicInfo2 == null) {
            return result;
        }
        try {
            if (musicInfo1.getDisplayName() != null && musicInfo2.getDisplayName() != null) {
                result = musicInfo1.getDisplayName().toUpperCase().compareTo(musicInfo2.getDisplayName().toUpperCase());
            } else {
                // With a null name, null vs "x" gives -1, "x" vs null gives 1, and two nulls give
                // 0.
                result = musicInfo1.getDisplayName() == null ? (musicInfo2.getDisplayName() == null ? 0 : -1) : 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Caches a row's child views in its tag so the lookups happen once per inflated view.
     */
    static class ViewHolder {
        public long itemId;
        public TextView playMarkView;
        public ImageView albumImage;
        public TextView nameView;
        public TextView singerView;
        public ImageView newTipsView;
        public ImageButton optionButton;
    }
}
