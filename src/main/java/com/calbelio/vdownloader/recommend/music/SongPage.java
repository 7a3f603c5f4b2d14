/*
 * One page from MusicJsonParser.parseSongPage: the row_count total and the page's songs, null when
 * rows was absent.
 */
package com.calbelio.vdownloader.recommend.music;

import java.util.List;

public class SongPage {

	private int total;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<MusicSong> getSongs() {
		return songs;
	}

	public void setSongs(List<MusicSong> songs) {
		this.songs = songs;
	}

	private List<MusicSong> songs;
}
