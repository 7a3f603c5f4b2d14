// Stand-in for the app's servers (API, sign-in, app and game stores): the splash and share keys.
package server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.json.JSONObject;

/**
 * <ul>
 * <li>url_welcome_get (favhis/SplashScreenStore.parseSplash): the splash screen, which shows the
 * most viewed movie and opens it ("fullmovie" action), from one day before the catalogue's time to
 * thirty days after now, three times. Its lastupdatetime is when the movie list last changed; a
 * request whose "lastupdatetime" equals it gets status "1" with no data (nothing new). Each
 * request is kept under the key.</li>
 * <li>share_link (favhis/ShareUrlResponseHandler): {"status":"1","url":short link} for a "type"
 * and "skey" the catalogue knows (movie, album, series) or any site page ("skey" is its URL): the
 * link is /share/download?p=P, P being "type:skey" in URL-safe base64 without padding, so it
 * carries a query, as the app appends "&amp;ref=..." to it. An unknown item gets status "0",
 * which leaves the app on its built-in link. Each request is kept under the key.</li>
 * </ul>
 */
final class FavhisHandlers {
	/** Splash times are in seconds. */
	static final long SPLASH_DAYS = 30;

	static void register(Routes r, Catalogue c) {
		r.key("url_welcome_get", req -> welcome(req, c));
		r.key("share_link", req -> shareLink(req, c));
	}

	private static Reply welcome(Request req, Catalogue c) throws Exception {
		c.record(req);
		Catalogue.Movie top = MovieHandlers.byViews(c.movies).get(0);
		String updated = String.valueOf(Catalogue.T0 / 1000);
		if (updated.equals(req.get("lastupdatetime", ""))) {
			return Reply.ok();
		}
		long now = System.currentTimeMillis() / 1000;
		JSONObject action = J.o("type", "fullmovie", "key", top.id);
		return Reply.ok(J.o("id", "w_" + top.id, "image", req.base() + top.image(), "begin_time",
				(Catalogue.T0 - Catalogue.DAY) / 1000, "end_time", now + SPLASH_DAYS * 86400, "action",
				action.toString(), "show_times", 3, "stay", 3000, "lastupdatetime", updated));
	}

	private static Reply shareLink(Request req, Catalogue c) throws Exception {
		c.record(req);
		String type = req.get("type", "");
		String key = req.get("skey", "");
		if (!known(c, type, key)) {
			return Reply.fail("unknown item " + type + ":" + key);
		}
		String p = Base64.getUrlEncoder().withoutPadding()
				.encodeToString((type + ":" + key).getBytes(StandardCharsets.UTF_8));
		String link = req.base() + "/share/download?p=" + p;
		return Reply.json(J.o("status", "1", "url", link));
	}

	/** The share types that name a catalogue item, and "site", whose key is any page URL. */
	static boolean known(Catalogue c, String type, String key) {
		if (key.isEmpty()) {
			return false;
		}
		switch (type) {
		case "site":
		case "online":
		case "zapya":
			return true;
		case "fullmovie":
			for (Catalogue.Movie m : c.movies) {
				if (m.id.equals(key)) {
					return true;
				}
			}
			return false;
		case "music":
			for (Catalogue.Album a : c.albums) {
				if (a.id.equals(key)) {
					return true;
				}
			}
			return false;
		case "tvshow":
		case "tvshow2":
			for (Catalogue.Series s : c.series) {
				if (s.id.equals(key)) {
					return true;
				}
			}
			return false;
		default:
			return false;
		}
	}
}
