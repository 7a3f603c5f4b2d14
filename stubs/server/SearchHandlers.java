// Stand-in for the app's servers (API, sign-in, app and game stores): the search keys.
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Searches filter the catalogue by "kw" (every word must occur, ignoring case).
 * <ul>
 * <li>url_search_yvideo, url_search_ychannel, url_search_yplaylist (search/SearchResultParser):
 * rows of videos, channels (by title) or playlists (by title) in pages of "page_size", from the
 * offset in "page_token"; next_token is the following offset, "" after the last page.</li>
 * <li>url_search_ylist: the videos of the channel or playlist ("parent" channel|playlist, "pid"),
 * paged the same way.</li>
 * <li>url_movie_search, url_tvshow3_search, url_music_song_search, url_music_album_search: "page"
 * of "pageSize" rows with row_count; with no match, "recommend" holds the most viewed items.</li>
 * <li>url_complex_search (search/SearchHistoryStore): one section per kind that has matches.</li>
 * <li>url_suggestion: titles that match "key"; url_search_allhotkey: groups of the most viewed
 * titles per kind, or with just_kw=1 only their keywords.</li>
 * </ul>
 */
final class SearchHandlers {
	static void register(Routes r, Catalogue c) {
		r.key("url_search_yvideo", req -> videos(req, c));
		r.key("url_search_ychannel", req -> channels(req, c));
		r.key("url_search_yplaylist", req -> playlists(req, c));
		r.key("url_search_ylist", req -> list(req, c));
		r.key("url_movie_search", req -> movies(req, c));
		r.key("url_tvshow3_search", req -> series(req, c));
		r.key("url_music_song_search", req -> songs(req, c));
		r.key("url_music_album_search", req -> albums(req, c));
		r.key("url_complex_search", req -> complex(req, c));
		r.key("url_suggestion", req -> suggestion(req, c));
		r.key("url_search_allhotkey", req -> hotKeys(req, c));
	}

	// ---- video site searches: rows paged by page_token ----

	static JSONObject videoRow(String base, Catalogue.Video v) throws Exception {
		return J.o("id", v.id, "url", base + v.page(), "publishedAt", VideoHandlers.date(v.published), "title",
				v.title, "image", base + v.image(), "viewCount", String.valueOf(v.views.get()), "duration",
				VideoHandlers.minutes(v.duration), "iscc", v.music ? "1" : "0");
	}

	private static Reply tokenPage(Request req, List<JSONObject> rows) throws Exception {
		int size = Math.max(1, req.getInt("page_size", 10));
		int from = Math.max(0, req.getInt("page_token", 0));
		JSONArray page = new JSONArray();
		for (int i = from; i < Math.min(rows.size(), from + size); i++) {
			page.put(rows.get(i));
		}
		String next = from + size < rows.size() ? String.valueOf(from + size) : "";
		return Reply.ok(J.o("total", rows.size(), "next_token", next, "rows", page));
	}

	private static Reply videos(Request req, Catalogue c) throws Exception {
		String kw = req.get("kw", "");
		List<JSONObject> rows = new ArrayList<>();
		for (Catalogue.Video v : byViews(c.videos)) {
			if (Catalogue.matches(kw, v.title)) {
				rows.add(videoRow(req.base(), v));
			}
		}
		return tokenPage(req, rows);
	}

	private static Reply channels(Request req, Catalogue c) throws Exception {
		String kw = req.get("kw", "");
		List<JSONObject> rows = new ArrayList<>();
		for (Catalogue.YtChannel ch : c.channels) {
			if (Catalogue.matches(kw, ch.title)) {
				List<Catalogue.Video> vs = videosOf(c, "channel", ch.id);
				rows.add(J.o("id", ch.id, "publishedAt", vs.isEmpty() ? "" : VideoHandlers.date(vs.get(0).published),
						"title", ch.title, "image", req.base() + "/media/img/channel_" + ch.id + ".png", "viewCount",
						String.valueOf(views(vs)), "subscriberCount", String.valueOf(ch.subscribers)));
			}
		}
		return tokenPage(req, rows);
	}

	private static Reply playlists(Request req, Catalogue c) throws Exception {
		String kw = req.get("kw", "");
		List<JSONObject> rows = new ArrayList<>();
		for (Catalogue.Playlist p : c.playlists) {
			if (Catalogue.matches(kw, p.title)) {
				List<Catalogue.Video> vs = videosOf(c, "playlist", p.id);
				rows.add(J.o("id", p.id, "publishedAt", vs.isEmpty() ? "" : VideoHandlers.date(vs.get(0).published),
						"title", p.title, "image", req.base() + (vs.isEmpty() ? "" : vs.get(0).image()), "itemCount",
						String.valueOf(vs.size())));
			}
		}
		return tokenPage(req, rows);
	}

	private static Reply list(Request req, Catalogue c) throws Exception {
		List<JSONObject> rows = new ArrayList<>();
		for (Catalogue.Video v : videosOf(c, req.get("parent", ""), req.get("pid", ""))) {
			rows.add(videoRow(req.base(), v));
		}
		return tokenPage(req, rows);
	}

	/** The videos of a channel or playlist, newest first. */
	static List<Catalogue.Video> videosOf(Catalogue c, String parent, String id) {
		List<Catalogue.Video> vs = new ArrayList<>();
		for (Catalogue.Video v : c.videos) {
			if (("channel".equals(parent) && v.channelId.equals(id))
					|| ("playlist".equals(parent) && v.playlistId.equals(id))) {
				vs.add(v);
			}
		}
		vs.sort(Comparator.comparingLong((Catalogue.Video v) -> v.published).reversed());
		return vs;
	}

	private static long views(List<Catalogue.Video> vs) {
		long n = 0;
		for (Catalogue.Video v : vs) {
			n += v.views.get();
		}
		return n;
	}

	private static List<Catalogue.Video> byViews(List<Catalogue.Video> vs) {
		List<Catalogue.Video> sorted = new ArrayList<>(vs);
		sorted.sort(Comparator.comparingInt((Catalogue.Video v) -> v.views.get()).reversed());
		return sorted;
	}

	// ---- movie, TV, music searches: rows paged by page/pageSize, recommend when none ----

	private static Reply paged(Request req, List<JSONObject> rows, List<JSONObject> recommend) throws Exception {
		int page = Math.max(1, req.getInt("page", 1));
		int size = Math.max(1, req.getInt("pageSize", 10));
		JSONObject data = J.o("row_count", rows.size(), "rows", J.a(Catalogue.page(rows, page, size)));
		if (rows.isEmpty()) {
			data.put("recommend", J.a(recommend));
		}
		return Reply.okEncrypted(data);
	}

	static List<Catalogue.Movie> matchingMovies(Catalogue c, String kw) {
		List<Catalogue.Movie> found = new ArrayList<>();
		for (Catalogue.Movie m : c.movies) {
			if (Catalogue.matches(kw, m.title, m.actors, m.director, m.genres)) {
				found.add(m);
			}
		}
		return found;
	}

	static List<Catalogue.Series> matchingSeries(Catalogue c, String kw) {
		List<Catalogue.Series> found = new ArrayList<>();
		for (Catalogue.Series s : c.series) {
			if (Catalogue.matches(kw, s.name, s.channel, s.genres)) {
				found.add(s);
			}
		}
		return found;
	}

	static List<Catalogue.Song> matchingSongs(Catalogue c, String kw) {
		List<Catalogue.Song> found = new ArrayList<>();
		for (Catalogue.Song s : c.songs()) {
			if (Catalogue.matches(kw, s.title, s.album.title, s.album.singer)) {
				found.add(s);
			}
		}
		return found;
	}

	static List<Catalogue.Album> matchingAlbums(Catalogue c, String kw) {
		List<Catalogue.Album> found = new ArrayList<>();
		for (Catalogue.Album a : c.albums) {
			if (Catalogue.matches(kw, a.title, a.singer, a.genre)) {
				found.add(a);
			}
		}
		return found;
	}

	private static Reply movies(Request req, Catalogue c) throws Exception {
		List<JSONObject> rows = new ArrayList<>(), recommend = new ArrayList<>();
		for (Catalogue.Movie m : matchingMovies(c, req.get("kw", ""))) {
			rows.add(MovieHandlers.movieRow(req.base(), m));
		}
		for (Catalogue.Movie m : MovieHandlers.byViews(c.movies)) {
			recommend.add(MovieHandlers.movieRow(req.base(), m));
		}
		return paged(req, rows, recommend);
	}

	private static Reply series(Request req, Catalogue c) throws Exception {
		List<JSONObject> rows = new ArrayList<>(), recommend = new ArrayList<>();
		for (Catalogue.Series s : matchingSeries(c, req.get("kw", ""))) {
			rows.add(TvShowHandlers.seriesItem(req.base(), s));
		}
		for (Catalogue.Series s : c.series) {
			recommend.add(TvShowHandlers.seriesItem(req.base(), s));
		}
		// parseSearchResult reads "data" as an object, not encrypted.
		int page = Math.max(1, req.getInt("page", 1));
		int size = Math.max(1, req.getInt("pageSize", 10));
		JSONObject data = J.o("row_count", rows.size(), "rows", J.a(Catalogue.page(rows, page, size)));
		if (rows.isEmpty()) {
			data.put("recommend", J.a(recommend));
		}
		return Reply.ok(data);
	}

	private static Reply songs(Request req, Catalogue c) throws Exception {
		List<JSONObject> rows = new ArrayList<>();
		for (Catalogue.Song s : matchingSongs(c, req.get("kw", ""))) {
			rows.add(MusicHandlers.songRow(req.base(), s));
		}
		return paged(req, rows, new ArrayList<>());
	}

	private static Reply albums(Request req, Catalogue c) throws Exception {
		List<JSONObject> rows = new ArrayList<>(), recommend = new ArrayList<>();
		for (Catalogue.Album a : matchingAlbums(c, req.get("kw", ""))) {
			rows.add(MusicHandlers.albumRow(req.base(), a));
		}
		for (Catalogue.Album a : c.albums) {
			recommend.add(MusicHandlers.albumRow(req.base(), a));
		}
		return paged(req, rows, recommend);
	}

	private static Reply complex(Request req, Catalogue c) throws Exception {
		String kw = req.get("kw", "");
		String base = req.base();
		JSONArray sections = new JSONArray();
		List<JSONObject> list = new ArrayList<>();
		for (Catalogue.Movie m : matchingMovies(c, kw)) {
			list.add(MovieHandlers.movieRow(base, m));
		}
		section(sections, "movie", list);
		list = new ArrayList<>();
		for (Catalogue.Song s : matchingSongs(c, kw)) {
			list.add(MusicHandlers.songRow(base, s));
		}
		section(sections, "song", list);
		list = new ArrayList<>();
		for (Catalogue.Album a : matchingAlbums(c, kw)) {
			list.add(MusicHandlers.albumRow(base, a));
		}
		section(sections, "album", list);
		list = new ArrayList<>();
		for (Catalogue.Series s : matchingSeries(c, kw)) {
			list.add(TvShowHandlers.seriesItem(base, s));
		}
		section(sections, "tvshow", list);
		list = new ArrayList<>();
		for (Catalogue.App a : c.apps) {
			if (Catalogue.matches(kw, a.title, a.category)) {
				list.add(StoreHandlers.appInfo(base, a));
			}
		}
		section(sections, "app", list);
		return Reply.okEncrypted(sections);
	}

	private static void section(JSONArray sections, String type, List<JSONObject> list) throws Exception {
		if (!list.isEmpty()) {
			sections.put(J.o("type", type, "list", J.a(list)));
		}
	}

	private static Reply suggestion(Request req, Catalogue c) throws Exception {
		String key = req.get("key", "");
		Set<String> titles = new LinkedHashSet<>();
		for (Catalogue.Video v : byViews(c.videos)) {
			titles.add(v.title);
		}
		for (Catalogue.Movie m : c.movies) {
			titles.add(m.title);
		}
		for (Catalogue.Album a : c.albums) {
			titles.add(a.title);
		}
		for (Catalogue.Series s : c.series) {
			titles.add(s.name);
		}
		JSONArray found = new JSONArray();
		for (String t : titles) {
			if (!key.isEmpty() && Catalogue.matches(key, t) && found.length() < 10) {
				found.put(t);
			}
		}
		return Reply.ok(found);
	}

	private static Reply hotKeys(Request req, Catalogue c) throws Exception {
		List<String> videos = new ArrayList<>(), movies = new ArrayList<>(), music = new ArrayList<>(),
				tv = new ArrayList<>();
		for (Catalogue.Video v : byViews(c.videos).subList(0, Math.min(6, c.videos.size()))) {
			videos.add(v.title);
		}
		for (Catalogue.Movie m : MovieHandlers.byViews(c.movies)) {
			movies.add(m.title);
		}
		for (Catalogue.Album a : c.albums) {
			music.add(a.title);
		}
		for (Catalogue.Series s : c.series) {
			tv.add(s.name);
		}
		if ("1".equals(req.get("just_kw"))) {
			List<String> all = new ArrayList<>(videos);
			all.addAll(movies);
			return Reply.ok(J.o("keywords", J.a(all)));
		}
		return Reply.ok(J.a(java.util.Arrays.asList(J.o("title", "Videos", "type", "youtube", "keywords", J.a(videos)),
				J.o("title", "Movies", "type", "movie", "keywords", J.a(movies)),
				J.o("title", "Music", "type", "music", "keywords", J.a(music)),
				J.o("title", "TV shows", "type", "tvshow", "keywords", J.a(tv)))));
	}
}
