// Stand-in for the app's servers (API, sign-in, app and game stores): the home tab's keys.
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * url_home_recommend (home/HomeParser.parseRecommendList): pages of sections, each of one type
 * (video, movie, album, series) with its items; "next" is the following page, "0" after the last.
 * Page 1 holds the six most viewed videos (shown four at first) and the movies, page 2 the albums
 * and the series, page 3 the remaining videos.
 * home.json (home/HomeParser.loadHomeTabs, a data file of update_get and the app's asset): the
 * home tabs in their order, each {name, tag, icon, filter, extra}; the live-TV tab has one child
 * per channel category, its filter the category.
 */
final class HomeHandlers {
	static void register(Routes r, Catalogue c) {
		r.key("url_home_recommend", req -> recommend(req, c));
		try {
			c.dataFiles.put("home.json", new Catalogue.DataFile("1", homeTabs(c).toString(), Catalogue.T0));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The tags HomePage builds a tab for, in the order shown; HomeTabManager hides some per region. */
	static final String[][] TABS = { { "Home", "h_home" }, { "Sites", "h_videosite" }, { "Video", "h_video" },
			{ "Movies", "h_movie" }, { "Music", "h_music" }, { "TV Shows", "h_tvshow" }, { "Live TV", "h_livetv" },
			{ "Meme", "h_meme" }, { "Top", "h_hotvideo" }, { "Hot Music", "h_hotmusic" },
			{ "Category", "h_hotcategory" }, { "Apps", "h_apps" } };

	static JSONObject homeTabs(Catalogue c) throws Exception {
		JSONArray tabs = new JSONArray();
		for (String[] t : TABS) {
			JSONObject tab = J.o("name", t[0], "tag", t[1], "icon", "", "filter", "", "extra", "");
			if (t[1].equals("h_livetv")) {
				Set<String> categories = new LinkedHashSet<>();
				for (Catalogue.LiveChannel ch : c.liveChannels) {
					categories.add(ch.category);
				}
				JSONArray children = new JSONArray();
				for (String cat : categories) {
					children.put(J.o("name", cat, "tag", cat.toLowerCase(), "icon", "", "filter", cat,
							"extra", ""));
				}
				tab.put("child", children);
			}
			tabs.put(tab);
		}
		return J.o("data", tabs);
	}

	static final int PAGES = 3;

	static Reply recommend(Request req, Catalogue c) throws Exception {
		int page = Math.max(1, req.getInt("next", 1));
		List<JSONObject> sections = new ArrayList<>();
		String base = req.base();
		List<Catalogue.Video> videos = new ArrayList<>(c.videos);
		videos.sort(Comparator.comparingInt((Catalogue.Video v) -> v.views.get()).reversed());
		if (page == 1) {
			JSONArray items = new JSONArray();
			for (Catalogue.Video v : videos.subList(0, 6)) {
				items.put(VideoHandlers.videoItem(base, v));
			}
			sections.add(section("hv1", "video", "Trending videos", "Most watched this week", 4, items));
			items = new JSONArray();
			for (Catalogue.Movie m : c.movies) {
				items.put(MovieHandlers.movieCard(base, m));
			}
			sections.add(section("hm1", "movie", "Movies", "Full movies", 0, items));
		} else if (page == 2) {
			JSONArray items = new JSONArray();
			for (Catalogue.Album a : c.albums) {
				items.put(MusicHandlers.albumCard(base, a));
			}
			sections.add(section("ha1", "album", "Music", "New albums", 0, items));
			items = new JSONArray();
			for (Catalogue.Series s : c.series) {
				items.put(TvShowHandlers.seriesItem(base, s));
			}
			sections.add(section("hs1", "series", "TV shows", "Latest episodes", 0, items));
		} else if (page == 3) {
			JSONArray items = new JSONArray();
			for (Catalogue.Video v : videos.subList(6, videos.size())) {
				items.put(VideoHandlers.videoItem(base, v));
			}
			sections.add(section("hv2", "video", "More videos", "You may like", 4, items));
		}
		JSONObject reply = Reply.envelope(com.calbelio.vdownloader.utils.CryptoUtil.encrypt(J.a(sections).toString()));
		reply.put("next", page < PAGES ? String.valueOf(page + 1) : "0");
		return Reply.json(reply);
	}

	private static JSONObject section(String id, String type, String title1, String title2, int display,
			JSONArray items) throws Exception {
		return J.o("id", id, "type", type, "title1", title1, "title2", title2, "display", display,
				"change", items.length() > 6 ? "1" : "0", "more", "1", "referer", "home", "data", items);
	}
}
