/*
 * Handles a tap on a row of the album's song list. In select mode it toggles the song's mIsSelect
 * and refreshes the list and both selection buttons; otherwise it starts a download of that song.
 */
package com.calbelio.vdownloader.recommend.music;

import android.view.View;
import android.widget.AdapterView;

import com.astudio.acta.Event;

class SongItemClickListener implements AdapterView.OnItemClickListener {
    final MusicDetailPage page;

    SongItemClickListener(MusicDetailPage musicDetailPage) {
        this.page = musicDetailPage;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes album.getSongs() directly, so the list must show those songs in
        // that same order.
        MusicSong song = (MusicSong) this.page.album.getSongs().get(position);
        if (this.page.musicSongAdapter.inSelectMode) {
            Event.event("VM_clkRecomItem", "music_ytb:item");
            song.mIsSelect = !song.mIsSelect;
            this.page.musicSongAdapter.notifyDataSetChanged();
            this.page.updateDownloadSelectedButton();
            this.page.updateSelectAllButton();
            return;
        }
        Event.event("VM_music", "detail:item");
        this.page.downloadSong(song);
    }
}
