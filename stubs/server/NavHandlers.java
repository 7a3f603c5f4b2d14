// Stand-in for the app's servers (API, sign-in, app and game stores): the nav-site keys.
package server;

import org.json.JSONArray;

/**
 * Nav sites (nav/editor/NavManager, EditListAdapter): url_check_nav answers update "1" when the
 * sites changed after "lastupdatetime" (ms); url_get_nav gives all sites, most liked first, with
 * the time of the last change (a site's path is prefixed with the address the request came to;
 * status "2" shows the site in the grid, "1" only lists it to add, by its likes); url_get_site the
 * like count of "code" (is_new "0": the catalogue holds no new sites); url_add_nav counts a like
 * for "code" and marks the sites changed.
 */
final class NavHandlers {
	/** Sites with this many likes are shown in the grid (status "2"); the others can be added ("1"). */
	static final int SHOWN_LIKES = 100;

	static void register(Routes r, Catalogue c) {
		r.key("url_check_nav", req -> {
			long since = 0;
			try {
				since = Long.parseLong(req.get("lastupdatetime", "0"));
			} catch (NumberFormatException e) {
				// an unreadable time counts as never
			}
			return Reply.json(J.o("status", "1", "update", c.navUpdated.get() > since ? "1" : "0"));
		});
		r.key("url_get_nav", req -> {
			java.util.List<Catalogue.NavSite> sites = new java.util.ArrayList<>(c.navSites);
			sites.sort((a, b) -> b.likes.get() - a.likes.get());
			JSONArray data = new JSONArray();
			for (Catalogue.NavSite n : sites) {
				String url = n.url.startsWith("/") ? req.base() + n.url : n.url;
				data.put(J.o("code", n.code, "name", n.name, "icon", req.base() + "/media/img/nav_" + n.code + ".png",
						"url2", url, "status", n.likes.get() >= SHOWN_LIKES ? "2" : "1", "category", n.category,
						"cat_id", n.category, "desc", n.name + " — " + url, "like_num", String.valueOf(n.likes.get()),
						"is_new", "0"));
			}
			return Reply.json(J.o("status", "1", "lastupdatetime", String.valueOf(c.navUpdated.get()), "data", data));
		});
		r.key("url_get_site", req -> {
			Catalogue.NavSite n = c.navSite(req.get("code", ""));
			return n == null ? Reply.fail("no such site")
					: Reply.ok(J.o("like_num", String.valueOf(n.likes.get()), "is_new", "0"));
		});
		r.key("url_add_nav", req -> {
			Catalogue.NavSite n = c.navSite(req.get("code", ""));
			if (n == null) {
				return Reply.fail("no such site");
			}
			c.record(req);
			n.likes.incrementAndGet();
			c.navUpdated.set(System.currentTimeMillis());
			return Reply.ok();
		});
	}
}
