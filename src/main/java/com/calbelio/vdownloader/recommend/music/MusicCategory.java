package com.calbelio.vdownloader.recommend.music;

import java.util.List;

/**
 * One genre row of the music tab as MusicJsonParser reads it from url_music_get. The query is
 * the row's "filt" value, which MusicListPage takes as its filter.
 */
public class MusicCategory {
	private String id;
	private String name;
	private String iconUrl;
	private String originUrl;
	private String query;
	private List<MusicItem> items;

	public MusicCategory(String id, String name, String iconUrl, String originUrl, String query,
			List<MusicItem> items) {
		this.id = id;
		this.name = name;
		this.iconUrl = iconUrl;
		this.originUrl = originUrl;
		this.query = query;
		this.items = items;
	}

	public String getName() {
		return name;
	}

	public String getQuery() {
		return query;
	}

	public List<MusicItem> getItems() {
		return items;
	}
}
