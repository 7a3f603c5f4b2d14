/*
 * Holds one parsed search response: one container per section type, plus the section types in the
 * order the response gave them. parseSearchResponse sets only the sections the response contains,
 * so the rest stay null.
 */
package com.calbelio.vdownloader.search;

import com.calbelio.vdownloader.nineapps.AppListResult;
import com.calbelio.vdownloader.recommend.fullmovie.Movies;
import com.calbelio.vdownloader.recommend.music.MusicAlbums;
import com.calbelio.vdownloader.recommend.music.SongPage;
import com.calbelio.vdownloader.recommend.tvshow.SeriesList;

import java.util.List;

public class SearchResult {

	/**
	 * Filled by parseSearchResponse with every section's type, unknown ones included.
	 */
	private List<String> types;
	private Movies movies;
	private SongPage songPage;
	private MusicAlbums albums;
	private SeriesList series;
	private AppListResult apps;

	public List<String> getTypes() {
		return types;
	}

	public void setTypes(List<String> types) {
		this.types = types;
	}

	public Movies getMovies() {
		return movies;
	}

	public void setMovies(Movies movies) {
		this.movies = movies;
	}

	public SongPage getSongPage() {
		return songPage;
	}

	public void setSongPage(SongPage songPage) {
		this.songPage = songPage;
	}

	public MusicAlbums getAlbums() {
		return albums;
	}

	public void setAlbums(MusicAlbums albums) {
		this.albums = albums;
	}

	public SeriesList getSeries() {
		return series;
	}

	public void setSeries(SeriesList series) {
		this.series = series;
	}

	public AppListResult getApps() {
		return apps;
	}

	public void setApps(AppListResult apps) {
		this.apps = apps;
	}

}
