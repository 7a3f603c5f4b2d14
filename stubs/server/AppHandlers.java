// Stand-in for the app's servers (API, sign-in, app and game stores): the app-update and
// share-link keys.
package server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import org.json.JSONObject;

/**
 * <ul>
 * <li>url_update (utils/UpdateChecker.handleUpdateResponse): Catalogue.release as "data" (appver,
 * content, isforce, the APK under /media/apk/, gp_switch "1" with gp_url when the release names a
 * store page, its switches as "switch" (a path as a URL of this server), its menu row as "menu"),
 * and "resetup" 1 when the request carries no clientid (the device has not checked in). Each
 * request is kept under the key.</li>
 * <li>share_get (utils/ShareLinkHandler.handleShareData): "p" (a share link's) or "hash" (the
 * install channel's) is the token that share_link makes, "type:skey" in URL-safe base64; the
 * reply's data is {"type","skey"} encrypted, for an item the catalogue knows (FavhisHandlers).
 * Anything else gets status "0".</li>
 * </ul>
 */
final class AppHandlers {
	static void register(Routes r, Catalogue c) {
		r.key("url_update", req -> {
			c.record(req);
			Catalogue.Release rel = c.release;
			JSONObject switches = new JSONObject();
			for (Map.Entry<String, String> e : rel.switches.entrySet()) {
				switches.put(e.getKey(), e.getValue().startsWith("/") ? req.base() + e.getValue() : e.getValue());
			}
			JSONObject data = J.o("appver", rel.version, "content", rel.notes, "isforce", rel.force, "url",
					req.base() + rel.apk(), "gp_switch", rel.storeUrl.isEmpty() ? "0" : "1", "gp_url", rel.storeUrl,
					"switch", switches);
			if (rel.menuTitle != null) {
				data.put("menu", J.o("type", "webview", "title", rel.menuTitle, "icon",
						req.base() + "/media/img/menu_row.png", "url", req.base() + rel.menuPage));
			}
			return Reply.json(J.o("status", "1", "resetup", req.get("clientid", "").isEmpty() ? 1 : 0, "data", data));
		});
		r.key("share_get", req -> {
			String token = req.get("p", req.get("hash", ""));
			String decoded;
			try {
				decoded = new String(Base64.getUrlDecoder().decode(token), StandardCharsets.UTF_8);
			} catch (IllegalArgumentException e) {
				return Reply.fail("not a share token");
			}
			int colon = decoded.indexOf(':');
			String type = colon < 0 ? "" : decoded.substring(0, colon);
			String skey = colon < 0 ? "" : decoded.substring(colon + 1);
			if (!FavhisHandlers.known(c, type, skey)) {
				return Reply.fail("unknown share " + token);
			}
			c.record(req);
			return Reply.okEncrypted(J.o("type", type, "skey", skey));
		});
	}
}
