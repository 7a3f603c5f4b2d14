// Stand-in for the app's servers (API, sign-in, app and game stores): the push-message and GCM
// keys.
package server;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <ul>
 * <li>url_pingv2 (pushmsg/PushManager.parseMessages): the notices of Catalogue.notices whose id is
 * above the request's "lastid", and as "lastid" the greatest id there is, so the next poll asks
 * for newer ones only. Each request is kept under the key.</li>
 * <li>url_ping (service/PingResponseCallback, the older poll): the newest notice as "data";
 * status "0" when there is none.</li>
 * <li>url_gcm_conf_get (gcm/GcmManager.parseEndpoints): Catalogue.gcmEndpoints, encrypted, as
 * [{gcm_id, sender_id}]; status "0" when there are none. Each request is kept under the key.</li>
 * <li>url_gcm_reg_add (gcm/RegisterCallback): keeps the registration ("gcm_id" one of the
 * endpoints, "reg_id" not empty) under the key and answers status "1"; otherwise "0".</li>
 * </ul>
 * A notice shows from a day before the catalogue's time until its daysValid after the request
 * (timestamps in seconds); a "url" action's key that is a path of this server gets its address.
 */
final class PushHandlers {
	static void register(Routes r, Catalogue c) {
		r.key("url_pingv2", req -> {
			c.record(req);
			int lastId = req.getInt("lastid", 0);
			int newest = lastId;
			JSONArray data = new JSONArray();
			for (Catalogue.Notice n : c.notices) {
				newest = Math.max(newest, n.id);
				if (n.id > lastId) {
					data.put(notice(req, n));
				}
			}
			return Reply.json(J.o("status", "1", "lastid", String.valueOf(newest), "data", data));
		});
		r.key("url_ping", req -> {
			c.record(req);
			Catalogue.Notice newest = null;
			for (Catalogue.Notice n : c.notices) {
				if (newest == null || n.id > newest.id) {
					newest = n;
				}
			}
			return newest == null ? Reply.fail("no notice") : Reply.ok(notice(req, newest));
		});
		r.key("url_gcm_conf_get", req -> {
			c.record(req);
			JSONArray endpoints = new JSONArray();
			for (String[] e : c.gcmEndpoints) {
				endpoints.put(J.o("gcm_id", e[0], "sender_id", e[1]));
			}
			return endpoints.length() == 0 ? Reply.fail("no endpoints") : Reply.okEncrypted(endpoints);
		});
		r.key("url_gcm_reg_add", req -> {
			if (req.get("reg_id", "").isEmpty() || endpoint(c.gcmEndpoints, req.get("gcm_id", "")) == null) {
				return Reply.fail("unknown endpoint or no registration id");
			}
			c.record(req);
			return Reply.ok();
		});
	}

	static JSONObject notice(Request req, Catalogue.Notice n) throws Exception {
		long now = System.currentTimeMillis() / 1000;
		JSONObject o = J.o("id", n.id, "style", n.style, "show_position", "notification", "show_type", n.alert,
				"title", n.title, "msg", n.msg, "image", n.image.isEmpty() ? "" : req.base() + n.image,
				"show_begin_timestamp", (Catalogue.T0 - Catalogue.DAY) / 1000, "show_end_timestamp",
				now + n.daysValid * 86400L);
		if (n.actionType != null) {
			String key = "url".equals(n.actionType) && n.actionKey.startsWith("/") ? req.base() + n.actionKey
					: n.actionKey;
			o.put("action", J.o("type", n.actionType, "key", key, "name", n.actionName));
		}
		return o;
	}

	private static String[] endpoint(List<String[]> endpoints, String gcmId) {
		for (String[] e : endpoints) {
			if (e[0].equals(gcmId)) {
				return e;
			}
		}
		return null;
	}
}
