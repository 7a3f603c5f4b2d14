// Stand-in for the app's servers (API, sign-in, app and game stores): the music keys.
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Music (recommend/music/MusicJsonParser).
 * <ul>
 * <li>url_music_get: banner of all albums, one category per genre (filt genre=GENRE).</li>
 * <li>url_music_info: the album "album_id" with its songs (mp3 URLs served here) and its
 * download-all page /music/songs (the chosen songs of "ids").</li>
 * <li>url_music_filt / url_music_list: filter groups (genre, lang, order) and "page_num" of
 * "page_size" album cards passing them.</li>
 * <li>url_music_link: by "type": same_singer and also_like (genre) albums, album2video (music
 * videos), album2movie (movies in the album's language).</li>
 * <li>url_history_set_music and url_music_resource_update: record the play of "song_id" and count
 * it.</li>
 * </ul>
 */
final class MusicHandlers {
	static void register(Routes r, Catalogue c) {
		r.key("url_music_get", req -> home(req, c));
		r.key("url_music_info", req -> info(req, c));
		r.key("url_music_filt", req -> filters(c));
		r.key("url_music_list", req -> list(req, c));
		r.key("url_music_link", req -> link(req, c));
		r.key("url_history_set_music", req -> played(req, c));
		r.key("url_music_resource_update", req -> played(req, c));
		r.path("/music/songs", req -> songsPage(req, c));
	}

	/** The card of parseCards (home, banner, links). */
	static JSONObject albumCard(String base, Catalogue.Album a) throws Exception {
		return J.o("album_id", a.id, "title", a.title, "image", base + a.image(), "url", "", "desc",
				a.singer + " · " + a.year, "song_num", String.valueOf(a.songs.size()), "open_type", "");
	}

	/** The album row of parseAlbums (album searches). */
	static JSONObject albumRow(String base, Catalogue.Album a) throws Exception {
		return J.o("album_id", a.id, "album_name", a.title, "thumbnail", base + a.image(), "language", a.lang,
				"page_url", "", "year", a.year, "song_num", String.valueOf(a.songs.size()), "total_duration",
				String.valueOf(a.duration()), "get_all_song_url", "");
	}

	/** The song row of parseSongPage (song searches). */
	static JSONObject songRow(String base, Catalogue.Song s) throws Exception {
		return J.o("song_id", s.id, "album_id", s.album.id, "song_name", s.title, "album_name", s.album.title,
				"thumbnail", base + s.album.image(), "song_num", String.valueOf(s.album.songs.size()), "duration",
				String.valueOf(s.duration), "url", base + s.file());
	}

	private static Set<String> genres(Catalogue c) {
		Set<String> all = new LinkedHashSet<>();
		for (Catalogue.Album a : c.albums) {
			all.add(a.genre);
		}
		return all;
	}

	private static Reply home(Request req, Catalogue c) throws Exception {
		JSONArray banner = new JSONArray();
		for (Catalogue.Album a : c.albums) {
			banner.put(albumCard(req.base(), a));
		}
		JSONArray categories = new JSONArray();
		int i = 0;
		for (String genre : genres(c)) {
			JSONArray albums = new JSONArray();
			for (Catalogue.Album a : c.albums) {
				if (a.genre.equals(genre)) {
					albums.put(albumCard(req.base(), a));
				}
			}
			categories.put(J.o("id", String.valueOf(++i), "name", genre, "redirect", "", "icon", "", "filt",
					"genre=" + genre, "albums", albums));
		}
		return Reply.okEncrypted(J.o("banner", J.o("albums", banner), "category", categories));
	}

	private static Reply info(Request req, Catalogue c) throws Exception {
		Catalogue.Album a = c.album(req.get("album_id", ""));
		if (a == null) {
			return Reply.fail("no such album");
		}
		JSONArray songs = new JSONArray();
		for (Catalogue.Song s : a.songs) {
			songs.put(J.o("song_id", s.id, "title", s.title, "duration", String.valueOf(s.duration), "url",
					req.base() + s.file()));
		}
		return Reply.okEncrypted(J.o("album_id", a.id, "title", a.title, "duration", String.valueOf(a.duration()),
				"year", a.year, "actors", a.singer, "thumbnail", req.base() + a.image(), "lang", a.lang,
				"get_all_song_url", req.base() + "/music/songs?album_id=" + a.id, "songs", songs));
	}

	private static Reply filters(Catalogue c) throws Exception {
		Set<String> langs = new LinkedHashSet<>();
		for (Catalogue.Album a : c.albums) {
			langs.add(a.lang);
		}
		List<String> genreValues = new ArrayList<>(genres(c));
		genreValues.add(0, "All");
		List<String> langValues = new ArrayList<>(langs);
		langValues.add(0, "All");
		JSONArray groups = new JSONArray();
		groups.put(J.o("name", "ORDER", "key", "order", "value", J.strings("Newest", "Title")));
		groups.put(J.o("name", "GENRES", "key", "genre", "value", J.a(genreValues)));
		groups.put(J.o("name", "LANGUAGE", "key", "lang", "value", J.a(langValues)));
		return Reply.ok(groups);
	}

	private static Reply list(Request req, Catalogue c) throws Exception {
		String genre = req.get("genre", "All"), lang = req.get("lang", "All");
		List<Catalogue.Album> found = new ArrayList<>();
		for (Catalogue.Album a : c.albums) {
			if ((genre.equals("All") || a.genre.equalsIgnoreCase(genre))
					&& (lang.equals("All") || a.lang.equalsIgnoreCase(lang))) {
				found.add(a);
			}
		}
		if (req.get("order", "Newest").equals("Title")) {
			found.sort(Comparator.comparing((Catalogue.Album a) -> a.title));
		} else {
			found.sort(Comparator.comparing((Catalogue.Album a) -> a.year).reversed());
		}
		JSONArray rows = new JSONArray();
		for (Catalogue.Album a : Catalogue.page(found, Math.max(1, req.getInt("page_num", 1)),
				Math.max(1, req.getInt("page_size", 12)))) {
			rows.put(J.o("album_id", a.id, "title", a.title, "thumbnail", req.base() + a.image(), "url", "",
					"song_num", String.valueOf(a.songs.size())));
		}
		return Reply.okEncrypted(J.o("row_count", found.size(), "rows", rows));
	}

	private static Reply link(Request req, Catalogue c) throws Exception {
		Catalogue.Album of = c.album(req.get("album_id", ""));
		if (of == null) {
			return Reply.fail("no such album");
		}
		String type = req.get("type", "");
		JSONArray items = new JSONArray();
		if (type.equals("album2video")) {
			for (Catalogue.Video v : c.videos) {
				if (v.music) {
					items.put(VideoHandlers.videoItem(req.base(), v));
				}
			}
		} else if (type.equals("album2movie")) {
			for (Catalogue.Movie m : c.movies) {
				if (m.lang.equalsIgnoreCase(of.lang)) {
					items.put(MovieHandlers.movieRow(req.base(), m));
				}
			}
		} else {
			for (Catalogue.Album a : c.albums) {
				if (a != of && (type.equals("same_singer") ? a.singer.equals(of.singer)
						: a.genre.equals(of.genre) || a.lang.equals(of.lang))) {
					items.put(albumCard(req.base(), a));
				}
			}
		}
		return Reply.okEncrypted(items);
	}

	/**
	 * The album's download-all page (get_all_song_url, to which the app adds ids=ID,ID,...): a page
	 * with a link to each chosen song of the album, or to all when ids is missing.
	 */
	private static Reply songsPage(Request req, Catalogue c) throws Exception {
		Catalogue.Album a = c.album(req.get("album_id", ""));
		if (a == null) {
			return Reply.text(404, "no such album");
		}
		List<String> ids = java.util.Arrays.asList(req.get("ids", "").split(","));
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><title>").append(a.title)
				.append("</title></head><body><h1>").append(a.title).append("</h1><ul>");
		for (Catalogue.Song s : a.songs) {
			if (req.get("ids") == null || ids.contains(s.id)) {
				html.append("<li><a href=\"").append(s.file()).append("\">").append(s.title).append("</a></li>");
			}
		}
		html.append("</ul></body></html>");
		return Reply.bytes(200, "text/html; charset=utf-8",
				html.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	private static Reply played(Request req, Catalogue c) throws Exception {
		Catalogue.Song s = c.song(req.get("song_id", ""));
		if (s == null) {
			return Reply.fail("no such song");
		}
		c.record(req);
		s.plays.incrementAndGet();
		return Reply.ok();
	}
}
