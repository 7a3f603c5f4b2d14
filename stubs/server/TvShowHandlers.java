// Stand-in for the app's servers (API, sign-in, app and game stores): the TV-show keys.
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
 * TV series (recommend/tvshow/TvShowManager); "data" is a plain object for all of them.
 * <ul>
 * <li>url_tvshow3_index: banner of the series with the newest episodes, one row per genre.</li>
 * <li>url_tvshow3_series: the series "series_id" with its sources.</li>
 * <li>url_tvshow3_source: "page_num" of "page_size" episodes of "source_id", newest first.</li>
 * <li>url_tvshow3_filt / url_tvshow3_list: filter groups (genres, language) and the paged series
 * passing them.</li>
 * <li>url_tvshow3_link: with type same_tvshow the series of the same channel, else those sharing a
 * genre.</li>
 * <li>url_history_set_tvshow: records the watch.</li>
 * </ul>
 */
final class TvShowHandlers {
	static void register(Routes r, Catalogue c) {
		r.key("url_tvshow3_index", req -> index(req, c));
		r.key("url_tvshow3_series", req -> detail(req, c));
		r.key("url_tvshow3_source", req -> episodes(req, c));
		r.key("url_tvshow3_filt", req -> filters(c));
		r.key("url_tvshow3_list", req -> list(req, c));
		r.key("url_tvshow3_link", req -> link(req, c));
		r.key("url_history_set_tvshow", req -> history(req, c));
	}

	/** The series item of parseSeries (index, lists, home, searches). */
	static JSONObject seriesItem(String base, Catalogue.Series s) throws Exception {
		Catalogue.Episode latest = s.latest();
		return J.o("series_id", s.id, "series_name", s.name, "series_image", base + s.image(),
				"serial_description", s.description, "series_last_update", latest == null ? "" : latest.name,
				"last_update_time", latest == null ? "" : VideoHandlers.date(latest.published), "recommend", "0",
				"url", "", "open_type", "");
	}

	private static List<Catalogue.Series> byLatest(List<Catalogue.Series> series) {
		List<Catalogue.Series> sorted = new ArrayList<>(series);
		sorted.sort(Comparator.comparingLong((Catalogue.Series s) -> s.latest() == null ? 0 : s.latest().published)
				.reversed());
		return sorted;
	}

	private static Set<String> genres(Catalogue c) {
		Set<String> all = new LinkedHashSet<>();
		for (Catalogue.Series s : c.series) {
			all.addAll(Arrays.asList(s.genres.split(",")));
		}
		return all;
	}

	private static Reply index(Request req, Catalogue c) throws Exception {
		JSONArray banner = new JSONArray();
		for (Catalogue.Series s : byLatest(c.series)) {
			banner.put(seriesItem(req.base(), s));
		}
		JSONArray rows = new JSONArray();
		int i = 0;
		for (String genre : genres(c)) {
			JSONArray series = new JSONArray();
			for (Catalogue.Series s : c.series) {
				if (Arrays.asList(s.genres.split(",")).contains(genre)) {
					series.put(seriesItem(req.base(), s));
				}
			}
			rows.put(J.o("icon", "", "cat_id", String.valueOf(++i), "name", genre, "title", genre, "filt",
					"genres=" + genre, "series", series));
		}
		return Reply.ok(J.o("banner", banner, "list", rows));
	}

	private static Reply detail(Request req, Catalogue c) throws Exception {
		Catalogue.Series s = c.series(req.get("series_id", ""));
		if (s == null) {
			return Reply.fail("no such series");
		}
		JSONArray sources = new JSONArray();
		for (Catalogue.Source src : s.sources) {
			sources.put(J.o("source_id", src.id, "source_name", src.name, "source_image", req.base() + s.image(),
					"source_desc", src.episodes.size() + " episodes"));
		}
		Catalogue.Episode latest = s.latest();
		return Reply.ok(J.o("series_id", s.id, "series_name", s.name, "series_image", req.base() + s.image(),
				"channel_name", s.channel, "language", s.language, "genres", s.genres, "series_last_update",
				latest == null ? "" : latest.name, "last_update_time",
				latest == null ? "" : VideoHandlers.date(latest.published), "sources", sources));
	}

	private static Reply episodes(Request req, Catalogue c) throws Exception {
		Catalogue.Source src = c.source(req.get("source_id", ""));
		if (src == null) {
			return Reply.fail("no such source");
		}
		JSONArray episodes = new JSONArray();
		for (Catalogue.Episode e : Catalogue.page(src.episodes, Math.max(1, req.getInt("page_num", 1)),
				Math.max(1, req.getInt("page_size", 20)))) {
			episodes.put(J.o("episode_id", e.id, "episode_name", e.name, "episode_image",
					req.base() + "/media/img/episode_" + e.id + ".png", "episode_videotype", "mp4",
					"episode_publishtime", VideoHandlers.date(e.published), "episode_videoid", e.id,
					"episode_pageurl", req.base() + e.file()));
		}
		return Reply.ok(J.o("total", src.episodes.size(), "episodes", episodes));
	}

	private static Reply filters(Catalogue c) throws Exception {
		Set<String> langs = new LinkedHashSet<>();
		for (Catalogue.Series s : c.series) {
			langs.add(s.language);
		}
		List<String> genreValues = new ArrayList<>(genres(c));
		genreValues.add(0, "All");
		List<String> langValues = new ArrayList<>(langs);
		langValues.add(0, "All");
		JSONArray groups = new JSONArray();
		groups.put(J.o("name", "GENRES", "key", "genres", "value", J.a(genreValues)));
		groups.put(J.o("name", "LANGUAGE", "key", "lang", "value", J.a(langValues)));
		return Reply.ok(groups);
	}

	private static Reply list(Request req, Catalogue c) throws Exception {
		String genre = req.get("genres", "All"), lang = req.get("lang", "All");
		List<Catalogue.Series> found = new ArrayList<>();
		for (Catalogue.Series s : byLatest(c.series)) {
			if ((genre.equals("All") || Arrays.asList(s.genres.split(",")).contains(genre))
					&& (lang.equals("All") || s.language.equalsIgnoreCase(lang))) {
				found.add(s);
			}
		}
		JSONArray series = new JSONArray();
		for (Catalogue.Series s : Catalogue.page(found, Math.max(1, req.getInt("page_num", 1)),
				Math.max(1, req.getInt("page_size", 12)))) {
			series.put(seriesItem(req.base(), s));
		}
		return Reply.ok(J.o("total", found.size(), "series", series));
	}

	private static Reply link(Request req, Catalogue c) throws Exception {
		Catalogue.Series of = c.series(req.get("series_id", ""));
		if (of == null) {
			return Reply.fail("no such series");
		}
		boolean sameChannel = "same_tvshow".equals(req.get("type"));
		JSONArray series = new JSONArray();
		for (Catalogue.Series s : c.series) {
			if (s != of && (sameChannel ? s.channel.equals(of.channel) : shares(s.genres, of.genres))) {
				series.put(seriesItem(req.base(), s));
			}
		}
		return Reply.ok(J.o("series", series));
	}

	private static boolean shares(String a, String b) {
		for (String x : a.split(",")) {
			if (Arrays.asList(b.split(",")).contains(x)) {
				return true;
			}
		}
		return false;
	}

	private static Reply history(Request req, Catalogue c) throws Exception {
		if (c.series(req.get("series_id", "")) == null) {
			return Reply.fail("no such series");
		}
		c.record(req);
		return Reply.ok();
	}
}
