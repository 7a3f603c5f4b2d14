// Stand-in for the app's servers (API, sign-in, app and game stores): the full-movie keys.
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Full movies (recommend/fullmovie/FullMovieParser).
 * <ul>
 * <li>url_fullmovie_get: the banner (most viewed) and one category per genre, with "filt"
 * genres=GENRE; encrypted.</li>
 * <li>url_fullmovie_info: the movie "imdb_id" with its resources and trailers; encrypted.</li>
 * <li>url_fullmovie_filt: the filter groups (genres, lang, year, order), built from the catalogue,
 * named in capitals as the app keys their icons (FullMovieParser.filterIcons);
 * the first value of each, "All", sets no condition.</li>
 * <li>url_fullmovie_list: "page_num" of "page_size" movies that pass the filters sent; encrypted
 * with row_count, and the most viewed as "recommend" when none pass.</li>
 * <li>url_fullmovie_link: movies sharing a genre with "imdb_id", or with type same_actor /
 * same_director an actor / the director; url_movie_mp3: the albums in the movie's language.</li>
 * <li>url_history_set_movie: records the watch and counts a view; url_movie_resource_update:
 * counts like, dislike or download of "resource_id".</li>
 * </ul>
 */
final class MovieHandlers {
	static void register(Routes r, Catalogue c) {
		r.key("url_fullmovie_get", req -> home(req, c));
		r.key("url_fullmovie_info", req -> info(req, c));
		r.key("url_fullmovie_filt", req -> filters(c));
		r.key("url_fullmovie_list", req -> list(req, c));
		r.key("url_fullmovie_link", req -> link(req, c));
		r.key("url_movie_mp3", req -> music(req, c));
		r.key("url_history_set_movie", req -> history(req, c));
		r.key("url_movie_resource_update", req -> resourceUpdate(req, c));
	}

	/** The banner/category card (parseMovieArray). */
	static JSONObject movieCard(String base, Catalogue.Movie m) throws Exception {
		return J.o("imdb_id", m.id, "title", m.title, "image", base + m.image(), "url", "", "has_hd",
				m.hd ? "1" : "0", "rate", m.rate, "open_type", "");
	}

	/** The list row (parseMovieList, SearchHistoryStore.parseMovies). */
	static JSONObject movieRow(String base, Catalogue.Movie m) throws Exception {
		return J.o("imdb_id", m.id, "title", m.title, "thumbnail", base + m.image(), "url", "", "year", m.year,
				"actors", m.actors, "genres", m.genres, "view_num", String.valueOf(m.views.get()), "has_hd",
				m.hd ? "1" : "0", "rate", m.rate);
	}

	static List<Catalogue.Movie> byViews(List<Catalogue.Movie> movies) {
		List<Catalogue.Movie> sorted = new ArrayList<>(movies);
		sorted.sort(Comparator.comparingInt((Catalogue.Movie m) -> m.views.get()).reversed());
		return sorted;
	}

	private static Set<String> genres(Catalogue c) {
		Set<String> all = new LinkedHashSet<>();
		for (Catalogue.Movie m : c.movies) {
			all.addAll(Arrays.asList(m.genres.split(",")));
		}
		return all;
	}

	private static Reply home(Request req, Catalogue c) throws Exception {
		String base = req.base();
		JSONArray banner = new JSONArray();
		for (Catalogue.Movie m : byViews(c.movies).subList(0, 3)) {
			banner.put(movieCard(base, m));
		}
		JSONArray categories = new JSONArray();
		int i = 0;
		for (String genre : genres(c)) {
			JSONArray movies = new JSONArray();
			for (Catalogue.Movie m : c.movies) {
				if (Arrays.asList(m.genres.split(",")).contains(genre)) {
					movies.put(movieCard(base, m));
				}
			}
			categories.put(J.o("id", String.valueOf(++i), "name", genre, "redirect", "", "icon", "", "filt",
					"genres=" + genre, "movies", movies));
		}
		return Reply.okEncrypted(J.o("banner", J.o("movies", banner), "category", categories));
	}

	private static Reply info(Request req, Catalogue c) throws Exception {
		Catalogue.Movie m = c.movie(req.get("imdb_id", ""));
		if (m == null) {
			return Reply.fail("no such movie");
		}
		String base = req.base();
		JSONArray resources = new JSONArray(), trailers = new JSONArray();
		for (Catalogue.Resource r : m.resources) {
			JSONObject file = J.o("video_file_id", r.id + "-f1", "part_id", "1", "filename", r.title + ".mp4",
					"width", r.highQuality ? "1280" : "640", "height", r.highQuality ? "720" : "360", "filesize",
					String.valueOf(512 * 1024), "duration", String.valueOf(r.trailer ? 120 : m.duration), "bitrate",
					r.highQuality ? "1200" : "600", "thumbnail", base + m.image(), "support_bxbb", "0");
			JSONObject o = J.o("resource_id", r.id, "title", r.title, "domain", req.headers.get("Host").get(0),
					"page_url", base + r.file, "download_num", String.valueOf(r.downloads.get()), "like_num",
					String.valueOf(r.likes.get()), "dislike_num", String.valueOf(r.dislikes.get()),
					"is_high_quality", r.highQuality ? "1" : "0", "files", new JSONArray().put(file));
			(r.trailer ? trailers : resources).put(o);
		}
		JSONObject o = J.o("imdb_id", m.id, "title", m.title, "thumbnail", base + m.image(), "duration",
				String.valueOf(m.duration), "year", m.year, "actors", m.actors, "view_num",
				String.valueOf(m.views.get()), "genres", m.genres, "lang", m.lang, "storyline", m.storyline, "has_hd",
				m.hd ? "1" : "0", "rate", m.rate, "director", m.director, "resources", resources, "trailers",
				trailers);
		return Reply.okEncrypted(o);
	}

	private static Reply filters(Catalogue c) throws Exception {
		Set<String> langs = new LinkedHashSet<>(), years = new LinkedHashSet<>();
		for (Catalogue.Movie m : c.movies) {
			langs.add(m.lang);
			years.add(m.year);
		}
		List<String> genreValues = new ArrayList<>(genres(c));
		genreValues.add(0, "All");
		List<String> langValues = new ArrayList<>(langs);
		langValues.add(0, "All");
		List<String> yearValues = new ArrayList<>(years);
		yearValues.sort(Comparator.reverseOrder());
		yearValues.add(0, "All");
		JSONArray groups = new JSONArray();
		groups.put(J.o("name", "ORDER", "key", "order", "value", J.strings("Popular", "Rating", "Newest")));
		groups.put(J.o("name", "GENRES", "key", "genres", "value", J.a(genreValues)));
		groups.put(J.o("name", "LANGUAGE", "key", "lang", "value", J.a(langValues)));
		groups.put(J.o("name", "YEAR", "key", "year", "value", J.a(yearValues)));
		return Reply.ok(groups);
	}

	private static boolean passes(Request req, Catalogue.Movie m) {
		String genre = req.get("genres", "All"), lang = req.get("lang", "All"), year = req.get("year", "All");
		return (genre.equals("All") || Arrays.asList(m.genres.split(",")).contains(genre))
				&& (lang.equals("All") || m.lang.equalsIgnoreCase(lang)) && (year.equals("All") || m.year.equals(year));
	}

	private static Reply list(Request req, Catalogue c) throws Exception {
		List<Catalogue.Movie> found = new ArrayList<>();
		for (Catalogue.Movie m : c.movies) {
			if (passes(req, m)) {
				found.add(m);
			}
		}
		String order = req.get("order", "Popular");
		if (order.equals("Rating")) {
			found.sort(Comparator.comparing((Catalogue.Movie m) -> m.rate).reversed());
		} else if (order.equals("Newest")) {
			found.sort(Comparator.comparing((Catalogue.Movie m) -> m.year).reversed());
		} else {
			found = byViews(found);
		}
		return rows(req, found, Math.max(1, req.getInt("page_num", 1)), Math.max(1, req.getInt("page_size", 12)),
				c);
	}

	private static Reply rows(Request req, List<Catalogue.Movie> found, int page, int size, Catalogue c)
			throws Exception {
		JSONArray rows = new JSONArray();
		for (Catalogue.Movie m : Catalogue.page(found, page, size)) {
			rows.put(movieRow(req.base(), m));
		}
		JSONObject data = J.o("row_count", found.size(), "rows", rows);
		if (found.isEmpty()) {
			JSONArray recommend = new JSONArray();
			for (Catalogue.Movie m : byViews(c.movies)) {
				recommend.put(movieRow(req.base(), m));
			}
			data.put("recommend", recommend);
		}
		return Reply.okEncrypted(data);
	}

	private static Reply link(Request req, Catalogue c) throws Exception {
		Catalogue.Movie of = c.movie(req.get("imdb_id", ""));
		if (of == null) {
			return Reply.fail("no such movie");
		}
		String type = req.get("type", "");
		List<Catalogue.Movie> found = new ArrayList<>();
		for (Catalogue.Movie m : c.movies) {
			if (m == of) {
				continue;
			}
			boolean related;
			if (type.equals("same_actor")) {
				related = shares(m.actors, of.actors);
			} else if (type.equals("same_director")) {
				related = m.director.equals(of.director);
			} else {
				related = shares(m.genres, of.genres);
			}
			if (related) {
				found.add(m);
			}
		}
		JSONArray rows = new JSONArray();
		for (Catalogue.Movie m : found) {
			rows.put(movieRow(req.base(), m));
		}
		return Reply.okEncrypted(J.o("row_count", found.size(), "rows", rows));
	}

	private static boolean shares(String a, String b) {
		for (String x : a.split(",")) {
			for (String y : b.split(",")) {
				if (x.trim().equalsIgnoreCase(y.trim())) {
					return true;
				}
			}
		}
		return false;
	}

	private static Reply music(Request req, Catalogue c) throws Exception {
		Catalogue.Movie m = c.movie(req.get("imdb_id", ""));
		if (m == null) {
			return Reply.fail("no such movie");
		}
		JSONArray cards = new JSONArray();
		for (Catalogue.Album a : c.albums) {
			if (a.lang.equalsIgnoreCase(m.lang)) {
				cards.put(MusicHandlers.albumCard(req.base(), a));
			}
		}
		return Reply.okEncrypted(cards);
	}

	private static Reply history(Request req, Catalogue c) throws Exception {
		Catalogue.Movie m = c.movie(req.get("id", ""));
		if (m == null) {
			return Reply.fail("no such movie");
		}
		c.record(req);
		m.views.incrementAndGet();
		return Reply.ok();
	}

	private static Reply resourceUpdate(Request req, Catalogue c) throws Exception {
		String id = req.get("resource_id", "");
		for (Catalogue.Movie m : c.movies) {
			for (Catalogue.Resource r : m.resources) {
				if (r.id.equals(id)) {
					c.record(req);
					String type = req.get("type", "");
					if (type.equals("like")) {
						r.likes.incrementAndGet();
					} else if (type.equals("dislike")) {
						r.dislikes.incrementAndGet();
					} else if (type.equals("download")) {
						r.downloads.incrementAndGet();
					}
					return Reply.ok();
				}
			}
		}
		return Reply.fail("no such resource");
	}
}
