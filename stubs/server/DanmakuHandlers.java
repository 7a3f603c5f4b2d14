// Stand-in for the app's servers (API, sign-in, app and game stores): the danmaku (bullet comment)
// keys.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;

/**
 * Danmaku (newplayer/danmaku2): url_danmaku_send stores "msg" at "offset_time" (ms) of "movie_id";
 * url_danmaku_get gives those of "movie_id" between "start_time" and "end_time", at most "size";
 * url_danmaku_all gives all of them. Replies carry size, total, start_time and end_time beside
 * "data"; a comment's id is a number, as the player reads it. Each request is kept under its key.
 */
final class DanmakuHandlers {
	static void register(Routes r, Catalogue c) {
		r.key("url_danmaku_send", req -> {
			String msg = req.get("msg", "");
			if (msg.isEmpty() || req.get("movie_id", "").isEmpty()) {
				return Reply.fail("empty");
			}
			c.record(req);
			c.danmaku.computeIfAbsent(req.get("movie_id"), k -> new CopyOnWriteArrayList<>())
					.add(new String[] { c.newId(""), req.get("offset_time", "0"), msg, req.get("role", "0") });
			return Reply.ok();
		});
		r.key("url_danmaku_get", req -> window(req, c, parse(req.get("start_time"), 0),
				parse(req.get("end_time"), Long.MAX_VALUE), (int) parse(req.get("size"), 10000)));
		r.key("url_danmaku_all", req -> window(req, c, 0, Long.MAX_VALUE, Integer.MAX_VALUE));
	}

	private static long parse(String s, long dflt) {
		try {
			return Long.parseLong(s);
		} catch (Exception e) {
			return dflt;
		}
	}

	private static Reply window(Request req, Catalogue c, long start, long end, int size) throws Exception {
		c.record(req);
		List<String[]> all = c.danmaku.getOrDefault(req.get("movie_id", ""), new ArrayList<String[]>());
		JSONArray data = new JSONArray();
		for (String[] d : all) {
			long at = parse(d[1], 0);
			if (at >= start && at <= end && data.length() < size) {
				data.put(J.o("id", d[0], "offset_time", at, "msg", d[2], "role", Integer.parseInt(d[3])));
			}
		}
		return Reply.json(J.o("status", "1", "size", data.length(), "total", all.size(), "start_time", start,
				"end_time", end, "data", data));
	}
}
