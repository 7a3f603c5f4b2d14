// Stand-in for the app's servers (API, sign-in, app and game stores): the video feed's keys
// (config/ and country/).
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The recommended-video feed (config/VideoRecommendUtils parsers) and the country feeds
 * (country/VideoListCallback, CategoryListCallback).
 * <ul>
 * <li>video_recommend_list: page "index" (from 1, wrapping round) of 4 videos, newest first, of the
 * genres the client switched on with video_genres_set (all videos when none); encrypted array.</li>
 * <li>url_video_similar: the videos of the same category or channel as "id"; encrypted array.</li>
 * <li>video_recommend_click / like / dislike: count the "videoid" for the client.</li>
 * <li>video_genres_get / video_genres_set: the categories as genres with the client's switches.</li>
 * <li>url_global_video_list, url_global_music_video_list, url_global_category_list: "page" of
 * "pagesize" videos (music ones, or those of "category_id"), of the request's "country" when the
 * catalogue has videos of it (else of all countries); url_global_all_category: the categories.</li>
 * </ul>
 */
final class VideoHandlers {
	static final int FEED_PAGE = 4;

	static void register(Routes r, Catalogue c) {
		r.key("video_recommend_list", req -> feed(req, c));
		r.key("url_video_similar", req -> similar(req, c));
		r.key("video_recommend_click", req -> action(req, c, "click"));
		r.key("video_recommend_like", req -> action(req, c, "like"));
		r.key("video_recommend_dislike", req -> action(req, c, "dislike"));
		r.key("video_genres_get", req -> genres(req, c));
		r.key("video_genres_set", req -> setGenres(req, c));
		r.key("url_global_video_list", req -> country(req, c, null, false));
		r.key("url_global_music_video_list", req -> country(req, c, null, true));
		r.key("url_global_category_list", req -> country(req, c, req.get("category_id", ""), false));
		r.key("url_global_all_category", req -> categories(c));
	}

	/** The item shape of VideoRecommendUtils.parseVideos and parseVideoListJson. */
	static JSONObject videoItem(String base, Catalogue.Video v) throws Exception {
		return J.o("id", v.id, "ori_id", v.id, "data_ver", "1", "create_time", String.valueOf(v.published / 1000),
				"title", v.title, "duration", String.valueOf(v.duration), "url", base + v.page(),
				"picture_default", base + v.image(), "picture_big", base + v.image(), "check_type", "",
				"genre", v.category, "hot", v.views.get() > 500000 ? "1" : "0", "like",
				String.valueOf(v.likes.get()), "dislike", String.valueOf(v.dislikes.get()), "abtag", "",
				"view_count", String.valueOf(v.views.get()), "publish_time", date(v.published));
	}

	static String date(long ms) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f.format(new Date(ms));
	}

	static String minutes(int seconds) {
		return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
	}

	private static Reply feed(Request req, Catalogue c) throws Exception {
		Map<String, String> on = c.genres.get(req.client());
		List<Catalogue.Video> list = new ArrayList<>();
		for (Catalogue.Video v : c.videos) {
			if (on == null || on.isEmpty() || on.containsKey(v.category)) {
				list.add(v);
			}
		}
		list.sort(Comparator.comparingLong((Catalogue.Video v) -> v.published).reversed());
		int pages = Math.max(1, (list.size() + FEED_PAGE - 1) / FEED_PAGE);
		int index = Math.max(1, req.getInt("index", 1));
		JSONArray items = new JSONArray();
		for (Catalogue.Video v : Catalogue.page(list, (index - 1) % pages + 1, FEED_PAGE)) {
			items.put(videoItem(req.base(), v));
		}
		return Reply.okEncrypted(items);
	}

	private static Reply similar(Request req, Catalogue c) throws Exception {
		Catalogue.Video of = c.video(req.get("id", ""));
		if (of == null) {
			return Reply.fail("no such video");
		}
		JSONArray items = new JSONArray();
		for (Catalogue.Video v : c.videos) {
			if (v != of && (v.category.equals(of.category) || v.channelId.equals(of.channelId))) {
				items.put(videoItem(req.base(), v));
			}
		}
		return Reply.okEncrypted(items);
	}

	private static Reply action(Request req, Catalogue c, String action) throws Exception {
		Catalogue.Video v = c.video(req.get("videoid", ""));
		if (v == null) {
			return Reply.fail("no such video");
		}
		c.record(req);
		c.actions(req.client()).add(action + ":" + v.id);
		if (action.equals("like")) {
			v.likes.incrementAndGet();
		} else if (action.equals("dislike")) {
			v.dislikes.incrementAndGet();
		} else {
			v.views.incrementAndGet();
		}
		return Reply.ok(J.o("id", v.id, "like", String.valueOf(v.likes.get()), "dislike",
				String.valueOf(v.dislikes.get()), "view_count", String.valueOf(v.views.get())));
	}

	private static Reply genres(Request req, Catalogue c) throws Exception {
		Map<String, String> on = c.genres.get(req.client());
		JSONArray items = new JSONArray();
		for (Catalogue.Category cat : c.categories) {
			items.put(J.o("id", cat.id, "genre", cat.id, "name", cat.name, "switch",
					on != null && on.containsKey(cat.id) ? "1" : "0"));
		}
		return Reply.ok(items);
	}

	/** Each category id sent with "1" is switched on; the others off. */
	private static Reply setGenres(Request req, Catalogue c) throws Exception {
		Map<String, String> on = new ConcurrentHashMap<>();
		for (Catalogue.Category cat : c.categories) {
			if ("1".equals(req.get(cat.id))) {
				on.put(cat.id, "1");
			}
		}
		c.record(req);
		c.genres.put(req.client(), on);
		return Reply.ok();
	}

	private static Reply country(Request req, Catalogue c, String category, boolean music) throws Exception {
		String country = req.get("country", "");
		boolean known = false;
		for (Catalogue.Video v : c.videos) {
			known |= v.country.equalsIgnoreCase(country);
		}
		List<Catalogue.Video> list = new ArrayList<>();
		for (Catalogue.Video v : c.videos) {
			if ((!known || v.country.equalsIgnoreCase(country)) && (!music || v.music)
					&& (category == null || v.category.equals(category))) {
				list.add(v);
			}
		}
		list.sort(Comparator.comparingInt((Catalogue.Video v) -> v.views.get()).reversed());
		int page = Math.max(1, req.getInt("page", 1));
		JSONArray items = new JSONArray();
		for (Catalogue.Video v : Catalogue.page(list, page, Math.max(1, req.getInt("pagesize", 10)))) {
			items.put(J.o("video_id", v.id, "url", req.base() + v.page(), "publish_time", date(v.published),
					"title", v.title, "img", req.base() + v.image(), "view_num", String.valueOf(v.views.get()),
					"duration", minutes(v.duration)));
		}
		return Reply.ok(J.o("total", list.size(), "page", page, "list", items));
	}

	private static Reply categories(Catalogue c) throws Exception {
		JSONArray items = new JSONArray();
		for (Catalogue.Category cat : c.categories) {
			items.put(J.o("category_id", Integer.parseInt(cat.id), "name", cat.name, "icon", ""));
		}
		return Reply.ok(items);
	}
}
