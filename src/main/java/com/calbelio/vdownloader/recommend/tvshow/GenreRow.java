package com.calbelio.vdownloader.recommend.tvshow;

import java.util.List;

/**
 * One row of the TV tab: a category from url_tvshow3_index, or the local "My TvShows" row whose
 * id is "-1". The filter is the row's "filt" value, which TvShowFilterPage takes.
 */
public class GenreRow {
	private String icon;
	private String id;
	private String name;
	private String title;
	private String filter;
	private List<Series> seriesList;

	public GenreRow(String icon, String id, String name, String title, String filter,
			List<Series> seriesList) {
		this.icon = icon;
		this.id = id;
		this.name = name;
		this.title = title;
		this.filter = filter;
		this.seriesList = seriesList;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getFilter() {
		return filter;
	}

	public List<Series> getSeriesList() {
		return seriesList;
	}
}
