/*
 * Lists tracks grouped by album, with getSortKey giving the album used as each group's key.
 * bindItem looks up the group's tracks in itemsByTitle and resets the row when the key has no
 * group. Otherwise it shows the album name, a cover taken from the group's first track, and the
 * track count followed by title.
 */
package com.calbelio.vdownloader.media.local.localmusic.album;

import android.content.Context;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.thumbnail.AlbumThumbnailLoader;
import com.calbelio.vdownloader.media.local.common.model.MusicInfo;
import com.calbelio.vdownloader.media.local.common.sorter.DefaultMediaDataSorter;
import com.calbelio.vdownloader.media.local.common.ui.layout.IndexListView;
import com.calbelio.vdownloader.media.local.localmusic.BaseMusicAdapter;

import java.util.List;

public class AlbumListAdapter extends BaseMusicAdapter {

    public AlbumListAdapter(Context context, IndexListView listView, DefaultMediaDataSorter sorter) {
        super(context, listView, sorter);
    }

    @Override
    protected String getSortKey(MusicInfo item) {
        return item == null ? null : item.getAlbum();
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

        // A group row stands for many tracks, so it carries no single track id.
        holder.musicId = 0;
        if (musicInfos.size() > 0) {
            AlbumThumbnailLoader.getInstance(context).loadInto(musicInfos.get(0), holder.albumImage);
        } else {
            holder.albumImage.setImageResource(R.drawable.image_default_musicplayer);
        }
        holder.nameView.setText(key);
        // A group of three tracks shows "3 " followed by title.
        holder.singerView.setText(musicInfos.size() + " " + title);
    }
}
