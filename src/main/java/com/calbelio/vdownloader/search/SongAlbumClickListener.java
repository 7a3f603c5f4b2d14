/*
 * Opens the album detail page for the song at a fixed row position when its album line is tapped,
 * logging a music result click first.
 */
package com.calbelio.vdownloader.search;

import android.view.View;

import com.astudio.acta.Event;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.recommend.music.MusicDetailPage;

class SongAlbumClickListener implements View.OnClickListener {
    final SongAdapter adapter;
    final int position;

    SongAlbumClickListener(SongAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Event.event("VM_clkSearchRes", "music");
        // The song is looked up only at click time, in whatever the adapter's list then holds.
        new MusicDetailPage(WapkaApplication.getInstance().getApplicationContext(),adapter.songs.get(position).getAlbum_id(), adapter.from).hideAndShowPrevious(false);
    }


}
