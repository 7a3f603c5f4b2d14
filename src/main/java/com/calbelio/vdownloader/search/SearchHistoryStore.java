/*
 * Parses the server's search response into a SearchResult, and keeps recent search keywords both
 * in memory and in a serialized file. parseSearchResponse checks the status, decrypts the data
 * field and hands each typed section to a parser that builds the matching result container. The
 * history list lives in one static field shared by addHistory, saveHistory and loadHistory: it is
 * loaded from the file once, edited in place, and written back after each change. Any list passed
 * to saveHistory becomes the cached one.
 */
package com.calbelio.vdownloader.search;

import com.calbelio.vdownloader.nineapps.AppInfo;
import com.calbelio.vdownloader.nineapps.AppListResult;
import com.calbelio.vdownloader.recommend.fullmovie.Movie;
import com.calbelio.vdownloader.recommend.fullmovie.Movies;
import com.calbelio.vdownloader.recommend.music.MusicAlbum;
import com.calbelio.vdownloader.recommend.music.MusicAlbums;
import com.calbelio.vdownloader.recommend.music.MusicSong;
import com.calbelio.vdownloader.recommend.music.SongPage;
import com.calbelio.vdownloader.recommend.tvshow.Series;
import com.calbelio.vdownloader.recommend.tvshow.SeriesList;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.CryptoUtil;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchHistoryStore {
	/**
	 * Cached history, newest first because addHistory inserts at index 0; null until first loaded
	 * or saved.
	 */
	private static List<String> history = null;

	/**
	 * Returns null unless status is "1"; a JSONException from malformed response text or decrypted
	 * data reaches the caller.
	 */
	public static SearchResult parseSearchResponse(String result)
			throws JSONException {
		SearchResult sr = new SearchResult();
		String status = new JSONObject(result).optString("status");
		if (!"1".equals(status)) {
			return null;
		}
		// The response is parsed a second time to read data, which is decrypted with CryptoUtil
		// and must decode to a JSON array of sections, each with a type and a list.
		String data = new JSONObject(result).optString("data");
		String rawData = CryptoUtil.decrypt(data);
		JSONArray array = new JSONArray(rawData);
		if (array == null){
			return sr;
		}
		// Holds every section's type in response order, unknown types included, and an empty
		// string for a section without a type.
		List<String> types = new ArrayList<String>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.optJSONObject(i);
			if (json == null) {
				continue;
			}
			String type = json.optString("type");
			types.add(type);
			JSONArray jsonArray = json.optJSONArray("list");
			// Known types fill their slot in the result; a later section of the same type replaces
			// an earlier one, and unknown types appear only in types.
			if ("movie".equals(type)) {
				sr.setMovies(parseMovies(jsonArray));
			} else if ("song".equals(type)) {
				sr.setSongPage(parseSongs(jsonArray));
			} else if ("album".equals(type)) {
				sr.setAlbums(parseAlbums(jsonArray));
			} else if ("tvshow".equals(type)) {
				sr.setSeries(parseSeries(jsonArray));
			} else if ("app".equals(type)) {
				sr.setApps(parseApps(jsonArray));
			}
		}
		sr.setTypes(types);
		return sr;
	}

	/**
	 * 解析电影
	 * 
	 * @param jsonArray
	 * @return
	 */
	private static Movies parseMovies(JSONArray jsonArray) {
		Movies movies = new Movies();
		// A missing list yields a container on which setListMovie is never called.
		if (jsonArray == null) {
			return movies;
		}
		List<Movie> listMovie = new ArrayList<Movie>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject json = jsonArray.optJSONObject(i);
			// optString turns any missing field into an empty string, so a movie without a year
			// gets "" rather than an error.
			String imdbId = json.optString("imdb_id");
			String title = json.optString("title");
			String thumbImage = json.optString("thumbnail");
			String url = json.optString("url");
			String year = json.optString("year");
			String actors = json.optString("actors");
			String genres = json.optString("genres");
			String viewNum = json.optString("view_num");
			String hasHd = json.optString("has_hd");
			String rate = json.optString("rate");
			Movie movie = new Movie(imdbId, title, thumbImage, url, year,
					actors, genres, viewNum, hasHd, rate);
			listMovie.add(movie);
		}
		movies.setListMovie(listMovie);
		return movies;
	}

	/**
	 * 解析歌曲
	 * 
	 * @param jsonArray
	 * @return
	 */
	private static SongPage parseSongs(JSONArray jsonArray) {
		SongPage songPage = new SongPage();
		// As with movies, a missing list returns a container with no songs set, and missing fields
		// become empty strings.
		if (jsonArray == null) {
			return songPage;
		}
		List<MusicSong> songs = new ArrayList<MusicSong>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject json = jsonArray.optJSONObject(i);
			String songId = json.optString("song_id");
			String albumId = json.optString("album_id");
			String songName = json.optString("song_name");
			String albumName = json.optString("album_name");
			String thumbnail = json.optString("thumbnail");
			String songNum = json.optString("song_num");
			String duration = json.optString("duration");
			String getSongUrl = json.optString("url");
			MusicSong song = new MusicSong(songId, albumId, songName,
					albumName, thumbnail, songNum, duration, getSongUrl);
			songs.add(song);
		}
		songPage.setSongs(songs);
		return songPage;
	}

	/**
	 * 解析专辑
	 * 
	 * @param jsonArray
	 * @return
	 */
	private static MusicAlbums parseAlbums(JSONArray jsonArray) {
		MusicAlbums albums = new MusicAlbums();
		if (jsonArray == null) {
			return albums;
		}
		List<MusicAlbum> listAlbum = new ArrayList<MusicAlbum>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject json = jsonArray.optJSONObject(i);
			String albumId = json.optString("album_id");
			String albumName = json.optString("album_name");
			String thumbnail = json.optString("thumbnail");
			String language = json.optString("language");
			// The album's url comes from page_url, while the URL for all its songs comes from
			// get_all_song_url.
			String url = json.optString("page_url");
			String year = json.optString("year");
			String songNum = json.optString("song_num");
			String totalDuration = json.optString("total_duration");
			String getAllSongUrl = json.optString("get_all_song_url");
			MusicAlbum album = new MusicAlbum(albumId, albumName, thumbnail,
					language, url, year, songNum, totalDuration, getAllSongUrl);
			listAlbum.add(album);
		}
		albums.setListAlbum(listAlbum);
		return albums;
	}

	/**
	 * 解析series
	 * 
	 * @param jsonArray
	 * @return
	 */
	private static SeriesList parseSeries(JSONArray jsonArray) {
		SeriesList series = new SeriesList();
		if (jsonArray == null) {
			return series;
		}
		List<Series> listSeries = new ArrayList<Series>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject json = jsonArray.optJSONObject(i);
			String seriesId = json.optString("series_id");
			String seriesName = json.optString("series_name");
			String seriesImage = json.optString("series_image");
			// The description is read from serial_description, not from a series_ prefixed key.
			String description = json.optString("serial_description");
			String lastUpdateDate = json.optString("series_last_update");
			String lastUpdateTime = json.optString("last_update_time");
			String recommend = json.optString("recommend");

			// url and open_type are not constructor arguments and are set on the Series
			// afterwards.
			String url = json.optString("url");
			String openType = json.optString("open_type");

			Series s = new Series(seriesId, seriesName, seriesImage,
					description, lastUpdateDate, lastUpdateTime, recommend);
			s.setUrl(url);
			s.setOpen_type(openType);
			listSeries.add(s);
		}
		series.setListSeries(listSeries);
		return series;
	}

	/**
	 * 解析app
	 * 
	 * @param jsonArray
	 * @return
	 */
	private static AppListResult parseApps(JSONArray jsonArray) {
		AppListResult result = new AppListResult();
		if (jsonArray == null) {
			return result;
		}
		List<AppInfo> infos = new ArrayList<AppInfo>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject json = jsonArray.optJSONObject(i);
			String title = json.optString("title");
			// optInt gives 0 when rate_score is missing or not a number, while rate_num stays a
			// string.
			int rateScore = json.optInt("rate_score");
			String size = json.optString("size");
			String versionName = json.optString("version_name");
			String updateTime = json.optString("update_time");
			String packageName = json.optString("package_name");
			String icon = json.optString("icon");
			String rateNum = json.optString("rate_num");
			AppInfo info = new AppInfo(title, rateScore, size, versionName,
					updateTime, packageName, icon, rateNum);
			infos.add(info);
		}
		result.setApps(infos);
		return result;
	}

	/**
	 * 添加历史
	 * 
	 * @param key
	 * @return
	 */
	public static List<String> addHistory(String key) {
		// Loads the stored list on first use; if nothing can be read, an empty list starts the
		// history.
		if (history == null) {
			history = loadHistory();
		}
		if (history == null) {
			history = new ArrayList<String>();
		}
		// A null or empty key leaves the list unchanged, but the list is still returned.
		if (key != null && key.length() > 0) {
			// Only the first case-insensitive match is removed, so adding "Foo" after "foo" moves
			// it to the front with the new spelling.
			for (int i = 0; i < history.size(); i++) {
				if (history.get(i).equalsIgnoreCase(key)) {
					history.remove(i);
					break;
				}
			}
			// At most one entry is dropped per call: six entries shrink to five before the insert
			// and end at six again, so the history settles at six.
			if (history.size() > 5) {
				history.remove(history.size() - 1);
			}
			history.add(0, key);
			saveHistory(history);
		}
		return history;
	}

	/**
	 * 保存历史
	 * 
	 * @param list
	 */
	public static void saveHistory(List<String> list) {
		// The given list becomes the cached history, so later edits to that list also change the
		// cache.
		SearchHistoryStore.history = list;
		// An empty list deletes the file instead of writing it, so the next load finds nothing.
		if (history == null || history.size() == 0) {
			AppSettings.deleteFile2("searchhistory.db");
		} else {
			try {
				FileOutputStream fos = AppSettings.openOutput("searchhistory.db");
				// The whole list is written with Java serialization, which loadHistory reads back
				// as a List<String>.
				ObjectOutputStream stream = new ObjectOutputStream(fos);
				stream.writeObject(history);
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 加载
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static List<String> loadHistory() {
		try {
			// Once loaded or saved, the cached list is returned without touching the file.
			if (history != null) {
				return history;
			}
			FileInputStream fis = AppSettings.openInput("searchhistory.db");
			ObjectInputStream ois = new ObjectInputStream(fis);
			history = (List<String>) ois.readObject();
			ois.close();
			return history;
		} catch (Exception e) {
		}
		// Reached when reading fails for any reason, such as a missing or unreadable file; callers
		// then get null.
		return null;
	}
}
