// Stand-in for the app's servers (API, sign-in, app and game stores): the live-TV keys.
package server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Live TV (onlinetv/ChannelUtils): onlinetv_url gives the channels (those of "category" when it
 * names one of theirs, else all), get_online the channel "channel_id", both encrypted; each
 * address plays a sample video served here. report_online records the report and counts it in
 * the address's err_count ("link_id").
 */
final class LiveTvHandlers {
	static void register(Routes r, Catalogue c) {
		Map<String, AtomicInteger> errors = new ConcurrentHashMap<>();
		r.key("onlinetv_url", req -> {
			String category = req.get("category", "");
			boolean known = false;
			for (Catalogue.LiveChannel ch : c.liveChannels) {
				known |= ch.category.equalsIgnoreCase(category);
			}
			JSONArray channels = new JSONArray();
			for (Catalogue.LiveChannel ch : c.liveChannels) {
				if (!known || ch.category.equalsIgnoreCase(category)) {
					channels.put(channel(req.base(), ch, errors));
				}
			}
			return Reply.okEncrypted(channels);
		});
		r.key("get_online", req -> {
			Catalogue.LiveChannel ch = c.liveChannel(req.get("channel_id", ""));
			return ch == null ? Reply.fail("no such channel") : Reply.okEncrypted(channel(req.base(), ch, errors));
		});
		r.key("report_online", req -> {
			Catalogue.LiveChannel ch = c.liveChannel(req.get("channel_id", ""));
			if (ch == null) {
				return Reply.fail("no such channel");
			}
			c.record(req);
			errors.computeIfAbsent(req.get("link_id", ""), k -> new AtomicInteger()).incrementAndGet();
			return Reply.ok();
		});
	}

	private static JSONObject channel(String base, Catalogue.LiveChannel ch, Map<String, AtomicInteger> errors)
			throws Exception {
		JSONArray addresses = new JSONArray();
		for (String[] a : ch.addresses) {
			AtomicInteger err = errors.get(a[0]);
			addresses.put(J.o("id", a[0], "channel_id", ch.id, "addr", base + "/media/video/live_" + a[0] + ".mp4",
					"name", a[1], "source", "stand-in", "source_desc", a[1] + " stream", "comment", "", "isdelete",
					"0", "isactive", "1", "err_count", String.valueOf(err == null ? 0 : err.get()), "heat", "0",
					"recommend", "0"));
		}
		return J.o("id", ch.id, "name", ch.name, "category", ch.category, "lang", ch.lang, "country", ch.region,
				"website_channel", ch.website, "program_addr", "", "logo_channel",
				base + "/media/img/tv_" + ch.id + ".png", "area", ch.region, "desc", ch.desc, "comment", "",
				"isdelete", "0", "isactive", "1", "addr_count", String.valueOf(ch.addresses.size()), "heat", "0",
				"addrlist", addresses, "recommend", "0");
	}
}
