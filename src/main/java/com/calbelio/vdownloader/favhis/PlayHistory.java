/*
 * Serializable record of one played item: a name, a URL, a resume position, how it was played, a
 * time used for day grouping, the video item as JSON text and a selection flag for edit mode.
 */
package com.calbelio.vdownloader.favhis;

import com.calbelio.vdownloader.player.TorrentOpener.PlayingType;

import java.io.Serializable;

public class PlayHistory implements Serializable {
	
	private static final long serialVersionUID = 5110398192196693077L;
	private String name;
	private String url;
	private long playTo;
	private PlayingType playingType;
	/**
	 * The constructor doesn't set this, so it stays 0 until setTime is called. HistoryFragment
	 * compares it with PlayHistoryStore.todayDay.
	 */
	private long time;
	/**
	 * Holds raw JSON text that HistoryFragment turns back into a VideoItem with loadJson.
	 */
	private String videoItem;
	private boolean selected;
	
	public PlayHistory(String name, String url, PlayingType playingType, String videoItem) {
		this.name = name;
		this.url = url;
		this.playingType = playingType;
		this.videoItem = videoItem;
		
		selected = false;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	public long getPlayTo() {
		return playTo;
	}

	public void setPlayTo(long playTo) {
		this.playTo = playTo;
	}	
	
	public PlayingType getPlayingType() {
		return playingType;
	}

	public void setPlayingType(PlayingType localOrOnline) {
		this.playingType = localOrOnline;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
	
	public String getVideoItem() {
		return videoItem;
	}

	public void setVideoItem(String videoItem) {
		this.videoItem = videoItem;
	}

	public boolean getSelect() {
		return selected;
	}
	
	public void setSelect(boolean selected) {
		this.selected = selected;
	}
}
