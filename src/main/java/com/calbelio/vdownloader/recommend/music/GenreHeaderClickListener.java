/*
 * Handles a tap on a genre row's header in MusicGenreAdapter. It looks up the genre at the stored
 * position, records an event with its name, opens a MusicListPage with the genre's query as source
 * and its name as title, and logs the name.
 */
package com.calbelio.vdownloader.recommend.music;

import android.view.View;

import com.astudio.acta.Event;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class GenreHeaderClickListener implements View.OnClickListener {
    final MusicGenreAdapter adapter;
    /**
     * The position is looked up in adapter.genres at click time, so that list must still hold this
     * index when the header is tapped.
     */
    final int position;

    GenreHeaderClickListener(MusicGenreAdapter musicGenreAdapter, int i) {
        this.adapter = musicGenreAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        Event.event("VM_music", "header:" + ((MusicCategory) this.adapter.genres.get(this.position)).getName());
        new MusicListPage(this.adapter.activity, ((MusicCategory) this.adapter.genres.get(this.position)).getQuery(), ((MusicCategory) this.adapter.genres.get(this.position)).getName()).hideAndShowPrevious(true);
        AnalyticsManager.getInstance().track("music_genre", "name", ((MusicCategory) this.adapter.genres.get(this.position)).getName());
    }
}
