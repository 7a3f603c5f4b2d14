// Stand-in for the app's servers (API, sign-in, app and game stores): the device check-in and the
// analytics log keys.
package server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

import com.calbelio.vdownloader.utils.CryptoUtil;

/**
 * url_checkin (utils/CheckinManager) gives data.clientid: one id per device (imei, else
 * mac_address, else the request's uuid), the same on every check-in. url_log
 * (utils/AnalyticsManager, a form that is gzipped when long) decrypts "log_data", a JSON array of
 * events, and keeps it under the batch's "log_id"; a batch that does not decrypt gets status "0".
 */
final class LogHandlers {
	static void register(Routes r, Catalogue c) {
		Map<String, String> clients = new ConcurrentHashMap<>();
		r.key("url_checkin", req -> {
			String device = req.get("imei", req.get("mac_address", req.get("uuid", "")));
			String id = clients.computeIfAbsent(device, k -> c.newId("client"));
			c.record(req);
			return Reply.ok(J.o("clientid", id));
		});
		r.key("url_log", req -> {
			JSONArray events;
			try {
				events = new JSONArray(CryptoUtil.decrypt(req.get("log_data", "")));
			} catch (Exception e) {
				return Reply.fail("log_data unreadable");
			}
			Map<String, String> entry = c.record(req);
			entry.put("log_data", events.toString());
			entry.put("count", String.valueOf(events.length()));
			return Reply.ok();
		});
	}
}
