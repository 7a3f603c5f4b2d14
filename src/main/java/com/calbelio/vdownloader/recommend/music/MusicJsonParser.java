/*
 * Turns server responses for the music section into model objects. Every public entry point that
 * takes a string needs the top-level status to equal "1"; its data field is then passed through
 * CryptoUtil.decrypt, and the result is parsed as JSON (an object for most calls, an array for
 * parseCardList). Fields are read with opt methods, so absent strings become empty strings and
 * absent numbers become 0. Malformed outer or decrypted JSON throws JSONException to the caller. A
 * status other than "1" makes each of these methods return null, except parseCardPage, which
 * returns an empty page.
 */
package com.calbelio.vdownloader.recommend.music;

import com.calbelio.vdownloader.utils.CryptoUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MusicJsonParser {
	/**
	 * Parses one album with its track list and returns null unless status is "1". song_num is set
	 * to the track count as a string, so 12 songs give "12"; a missing or empty songs array gives
	 * "0", and a missing array also leaves the song list null.
	 */
	public static MusicAlbum parseAlbum(String jsonAlbum) throws JSONException {
		MusicAlbum album = null;

		JSONObject obj = new JSONObject(jsonAlbum);
		String status = obj.optString("status");
		if ("1".equals(status)) {

			album = new MusicAlbum();

			obj = new JSONObject(jsonAlbum);
			String encData = obj.optString("data");
			String decData = CryptoUtil.decrypt(encData);

			JSONObject objData = new JSONObject(decData);
			album.setAlbum_id(objData.optString("album_id"));
			album.setAlbum_name(objData.optString("title"));
			album.setTotal_duration(objData.optString("duration"));
			album.setYear(objData.optString("year"));
			album.setActors(objData.optString("actors"));
			album.setThumbnail(objData.optString("thumbnail"));
			album.setLanguage(objData.optString("lang"));
			album.setGet_all_song_url(objData.optString("get_all_song_url"));

			JSONArray jsongs = objData.optJSONArray("songs");
			List<MusicSong> songs = null;
			if (jsongs != null) {
				songs = new ArrayList<MusicSong>();
				JSONObject obj2 = null;
				for (int i = 0; i < jsongs.length(); i++) {
					obj2 = jsongs.optJSONObject(i);
					String song_id = obj2.optString("song_id");
					String song_name = obj2.optString("title");
					String song_duration = obj2.optString("duration");
					String suz = obj2.optString("url");
					songs.add(new MusicSong(song_id, song_name, song_duration, suz));
				}
			}

			if (songs != null && !songs.isEmpty()) {
				album.setSong_num(String.valueOf(songs.size()));
			} else {
				album.setSong_num(String.valueOf(0));
			}
			album.setSongs(songs);
		}

		return album;
	}

	/**
	 * Parses a page of songs with album details on each row. total comes from row_count,
	 * independent of how many rows this page holds. When rows is absent, the page's song list
	 * stays null. Returns null for a status other than "1".
	 */
	public static SongPage parseSongPage(String jsonSong) throws JSONException {
		SongPage page = new SongPage();
		JSONObject obj = new JSONObject(jsonSong);
		String status = obj.optString("status");
		if ("1".equals(status)) {
			obj = new JSONObject(jsonSong);
			String encData = obj.optString("data");
			String decData = CryptoUtil.decrypt(encData);

			JSONObject objData = new JSONObject(decData);
			page.setTotal(objData.optInt("row_count"));

			JSONArray jArr = objData.optJSONArray("rows");
			if (jArr != null) {
				List<MusicSong> songs = new ArrayList<MusicSong>();
				JSONObject obj2 = null;
				for (int i = 0; i < jArr.length(); i++) {
					obj2 = jArr.optJSONObject(i);
					String song_id = obj2.optString("song_id");
					String album_id = obj2.optString("album_id");
					String song_name = obj2.optString("song_name");
					String album_name = obj2.optString("album_name");
					String thumbnail = obj2.optString("thumbnail");
					String song_num = obj2.optString("song_num");
					String duration = obj2.optString("duration");
					String url = obj2.optString("url");
					MusicSong song = new MusicSong(song_id, album_id, song_name, album_name, thumbnail, song_num, duration, url);
					songs.add(song);
				}

				page.setSongs(songs);
			}

			return page;

		} else {
			return null;
		}
	}

	/**
	 * Parses an album listing page: total is row_count and the rows array becomes listAlbum. The
	 * recommend array is parsed only when rows is missing or empty, so a page with 0 results
	 * carries listRecommend, and a page with any results never sets it.
	 */
	public static MusicAlbums parseAlbumPage(String jsonAlbumPage) throws JSONException {
		MusicAlbums albums = new MusicAlbums();

		JSONObject obj = new JSONObject(jsonAlbumPage);
		String status = obj.optString("status");
		if ("1".equals(status)) {

			obj = new JSONObject(jsonAlbumPage);
			String encData = obj.optString("data");
			String decData = CryptoUtil.decrypt(encData);

			JSONObject objData = new JSONObject(decData);
			albums.setTotal(objData.optInt("row_count"));
			List<MusicAlbum> listAlbums = parseAlbums(objData.optJSONArray("rows"));
			albums.setListAlbum(listAlbums);

			JSONArray jArrRecommend = objData.optJSONArray("recommend");

			// Recommendations are only used when the result list is empty
			if (listAlbums == null || listAlbums.isEmpty()) {
				albums.setListRecommend(parseAlbums(jArrRecommend));
			}

		} else {
			return null;
		}

		return albums;
	}

	/**
	 * Shared row parser for album lists. It returns null for a null array and an empty list for an
	 * empty one, so callers can tell a missing field from no results. It reads album_name,
	 * language and total_duration, which differ from the field names parseAlbum reads.
	 */
	private static List<MusicAlbum> parseAlbums(JSONArray jArr) {
		List<MusicAlbum> listAlbums = null;
		if (jArr != null) {
			JSONObject obj = null;
			listAlbums = new ArrayList<MusicAlbum>();
			for (int i = 0; i < jArr.length(); i++) {
				obj = jArr.optJSONObject(i);
				String album_id = obj.optString("album_id");
				String album_name = obj.optString("album_name");
				String thumbnail = obj.optString("thumbnail");
				String language = obj.optString("language");
				String page_url = obj.optString("page_url");
				String year = obj.optString("year");
				String song_num = obj.optString("song_num");
				String total_duration = obj.optString("total_duration");
				String get_all_song_url = obj.optString("get_all_song_url");
				MusicAlbum d = new MusicAlbum(album_id, album_name, thumbnail, language, page_url, year, song_num, total_duration, get_all_song_url);
				listAlbums.add(d);
			}
		}

		return listAlbums;
	}

	/**
	 * Parses a page of cards. Unlike the other page parsers, a status other than "1" yields an
	 * empty CardPage with total 0 and null cards instead of null.
	 */
	public static CardPage parseCardPage(String jsonCardPage) throws JSONException {
		CardPage page = new CardPage();

		JSONObject obj = new JSONObject(jsonCardPage);
		String status = obj.optString("status");
		if ("1".equals(status)) {

			obj = new JSONObject(jsonCardPage);
			String encData = obj.optString("data");
			String decData = CryptoUtil.decrypt(encData);

			JSONObject objData = new JSONObject(decData);
			page.setTotal(objData.optInt("row_count"));

			JSONArray jArr = objData.optJSONArray("rows");
			if (jArr != null) {
				List<MusicItem> cards = new ArrayList<MusicItem>();
				JSONObject obj2 = null;
				for (int i = 0; i < jArr.length(); i++) {
					obj2 = jArr.optJSONObject(i);
					String album_id = obj2.optString("album_id");
					String title = obj2.optString("title");
					String thumbnail = obj2.optString("thumbnail");
					String url = obj2.optString("url");
					String song_num = obj2.optString("song_num");
					// The row's thumbnail is passed in the image slot, and the description is
					// fixed to an empty string; open_type is not read here.
					MusicItem card = new MusicItem(album_id, title, thumbnail, url, "", song_num);
					cards.add(card);
				}

				page.setCards(cards);
			}
		}

		return page;
	}

	/**
	 * Parses the home screen. Banner cards come from banner.albums, and each category's own albums
	 * array is parsed the same way. A missing banner object or albums array leaves the banner
	 * null, and a missing category array leaves categories null. Returns null for a status other
	 * than "1".
	 */
	public static MusicHome parseHome(String jsonHome) throws JSONException {
		MusicHome home = new MusicHome();

		JSONObject obj = new JSONObject(jsonHome);
		String status = obj.optString("status");
		if ("1".equals(status)) {

			obj = new JSONObject(jsonHome);
			String encData = obj.optString("data");
			String decData = CryptoUtil.decrypt(encData);

			JSONObject objData = new JSONObject(decData);
			JSONObject jsonBanner = objData.optJSONObject("banner");
			JSONArray jsonCategories = objData.optJSONArray("category");

			home.setBanner(parseCards(jsonBanner != null ? jsonBanner.optJSONArray("albums") : null));

			if (jsonCategories != null) {
				List<MusicCategory> categories = new ArrayList<MusicCategory>();
				JSONObject objCategory = null;
				for (int i = 0; i < jsonCategories.length(); i++) {
					objCategory = jsonCategories.optJSONObject(i);
					String id = objCategory.optString("id");
					String name = objCategory.optString("name");
					String orgin_url = objCategory.optString("redirect");
					String icon_url = objCategory.optString("icon");
					String filt = objCategory.optString("filt");
					List<MusicItem> items = parseCards(objCategory.optJSONArray("albums"));
					// The constructor takes the icon URL before the redirect URL, the reverse of
					// the order in which they are read above.
					MusicCategory category = new MusicCategory(id, name, icon_url, orgin_url, filt, items);
					categories.add(category);
				}

				home.setCategories(categories);
			}
		} else {
			return null;
		}

		return home;
	}

	/**
	 * Converts an array of card objects into MusicItems, returning null for a null array. Unlike
	 * parseCardPage rows, these cards read image, desc and open_type, and open_type is set after
	 * construction.
	 */
	public static List<MusicItem> parseCards(JSONArray jArr) {
		List<MusicItem> listCard = null;
		if (jArr != null) {
			JSONObject obj = null;
			listCard = new ArrayList<MusicItem>();
			for (int i = 0; i < jArr.length(); i++) {
				obj = jArr.optJSONObject(i);
				String album_id = obj.optString("album_id");
				String title = obj.optString("title");
				String image = obj.optString("image");
				String url = obj.optString("url");
				String desc = obj.optString("desc");
				
				String song_num = obj.optString("song_num");
				
				String open_type = obj.optString("open_type");
				MusicItem card = new MusicItem(album_id, title, image, url, desc, song_num);
				card.setOpenType(open_type);
				listCard.add(card);
			}
		}

		return listCard;
	}

	/**
	 * The decrypted data here must be a JSON array of cards rather than an object; otherwise the
	 * JSONArray constructor throws JSONException. Returns null for a status other than "1".
	 */
	public static List<MusicItem> parseCardList(String jsonCardList) throws JSONException {
		List<MusicItem> listCard = null;

		JSONObject obj = new JSONObject(jsonCardList);
		String status = obj.optString("status");
		if ("1".equals(status)) {

			obj = new JSONObject(jsonCardList);
			String encArr = obj.optString("data");
			String decArr = CryptoUtil.decrypt(encArr);
			JSONArray jArr = new JSONArray(decArr);
			listCard = parseCards(jArr);
		}

		return listCard;
	}

}
