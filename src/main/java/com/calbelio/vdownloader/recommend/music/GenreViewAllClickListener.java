/*
 * Handles a genre row's view-all button. It does the same as the header handler except that the
 * event is prefixed viewAll:. It opens a MusicListPage with the genre's query and name, then logs
 * the name under music_genre.
 */
package com.calbelio.vdownloader.recommend.music;

import android.view.View;

import com.astudio.acta.Event;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class GenreViewAllClickListener implements View.OnClickListener {
    final MusicGenreAdapter adapter;
    final int position;

    GenreViewAllClickListener(MusicGenreAdapter musicGenreAdapter, int i) {
        this.adapter = musicGenreAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        Event.event("VM_music", "viewAll:" + ((MusicCategory) this.adapter.genres.get(this.position)).getName());
        new MusicListPage(this.adapter.activity, ((MusicCategory) this.adapter.genres.get(this.position)).getQuery(), ((MusicCategory) this.adapter.genres.get(this.position)).getName()).hideAndShowPrevious(true);
        AnalyticsManager.getInstance().track("music_genre", "name", ((MusicCategory) this.adapter.genres.get(this.position)).getName());
    }
}
