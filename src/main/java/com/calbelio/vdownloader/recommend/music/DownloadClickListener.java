/*
 * Handles one song's download-button click: when the adapter has a listener it logs an analytics
 * event, then passes the song to that listener.
 */
package com.calbelio.vdownloader.recommend.music;

import android.view.View;

import com.astudio.acta.Event;

class DownloadClickListener implements View.OnClickListener {

	DownloadClickListener(MusicSongAdapter adapter, MusicSong song) {
		this.adapter = adapter;
		this.song = song;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {

			Event.event("VM_pressDwnBtn", "music_ytb:item");

			adapter.listener.onDownload(song);
		}
	}

	final MusicSongAdapter adapter;
	final MusicSong song;

}
