/*
 * Handles a tap in the album grid inside one genre row. It records an event with the row title,
 * opens a MusicDetailPage for the tapped MusicItem's album under the music_index tab, and logs the
 * album id.
 */
package com.calbelio.vdownloader.recommend.music;

import android.view.View;
import android.widget.AdapterView;

import com.astudio.acta.Event;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.utils.AnalyticsManager;

import java.util.List;

class GenreItemClickListener implements AdapterView.OnItemClickListener {
    final MusicGenreAdapter adapter;
    /**
     * This is the same list that was given to that row's CardAdapter, so grid positions index
     * straight into it.
     */
    final List items;
    final String hdrTitle;

    GenreItemClickListener(MusicGenreAdapter musicGenreAdapter, List list, String hdrTitle) {
        this.adapter = musicGenreAdapter;
        this.items = list;
        this.hdrTitle = hdrTitle;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Event.event("VM_music", "item:" + this.hdrTitle);
        new MusicDetailPage(this.adapter.activity, ((MusicItem) this.items.get(position)).getAlbumId(), MainActivity.Tab.music_index.toString()).hideAndShowPrevious(true);
        AnalyticsManager.getInstance().track("music_index", "album_id", ((MusicItem) this.items.get(position)).getAlbumId());
    }
}
