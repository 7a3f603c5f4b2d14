/*
 * Lists tracks grouped by artist, with getSortKey giving the artist used as each group's key.
 * bindItem resets rows whose key has no group in itemsByTitle. Otherwise it shows the artist name,
 * a fixed default image and the track count followed by title.
 */
package com.calbelio.vdownloader.media.local.localmusic.artist;

import android.content.Context;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.model.MusicInfo;
import com.calbelio.vdownloader.media.local.common.sorter.DefaultMediaDataSorter;
import com.calbelio.vdownloader.media.local.common.ui.layout.IndexListView;
import com.calbelio.vdownloader.media.local.localmusic.BaseMusicAdapter;

import java.util.List;

public class ArtistListAdapter extends BaseMusicAdapter {

    public ArtistListAdapter(Context context, IndexListView listView, DefaultMediaDataSorter sorter) {
        super(context, listView, sorter);
    }

    @Override
    protected String getSortKey(MusicInfo item) {
        return item == null ? null : item.getArtist();
    }

    @Override
    protected void bindItem(MusicItemHolder holder, String key) {
        if (holder == null || key == null || itemsByTitle == null) {
            return;
        }

        List<MusicInfo> musicInfos = itemsByTitle.get(key);
        if (musicInfos == null) {
            resetItem(holder, key);
            return;
        }

        holder.musicId = 0;
        holder.albumImage.setImageResource(R.drawable.image_default_music);
        holder.nameView.setText(key);
        // Two tracks by an artist show "2 " followed by title.
        holder.singerView.setText(musicInfos.size() + " " + title);
    }
}
