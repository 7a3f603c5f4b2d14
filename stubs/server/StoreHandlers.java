// Stand-in for the app's servers: the app store and game store GETs (nineapps/AppApi,
// ninegame/GameApi), whose URL fields StubServer.pointAppAt points here.
package server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * App store (AppApi.parseAppList / parseAppDetail, code "200"), pages of 10 by "p":
 * /9apps/featured.json (all, most installed first), /9apps/soft/top.json and /9apps/game/top.json
 * (apps or games by rating), /9apps/search/KW.json (matching title or category; with no match the
 * featured ones as specialApps), /9apps/app/PKG.json (details), /9apps/jump/down/PKG/app (the
 * package file).
 * Game store (GameApi.parseGameList / parseGameDetail, status "200"): /9game/index.html pages the
 * games by "page" and "pagesize" ordered by "orderby" (1 newest, 2 top rated, 3 most installed),
 * /9game/gamedetail.html gives "gameId".
 */
public final class StoreHandlers {
	static final int PAGE = 10;

	static void register(Routes r, Catalogue c) {
		r.path("/9apps/featured.json", req -> appList(req, c, null, Comparator.comparingInt((Catalogue.App a) -> a.installs)));
		r.path("/9apps/soft/top.json", req -> appList(req, c, "app", Comparator.comparingInt((Catalogue.App a) -> a.rateScore)));
		r.path("/9apps/game/top.json", req -> appList(req, c, "game", Comparator.comparingInt((Catalogue.App a) -> a.rateScore)));
		r.path("/9apps/search/", req -> search(req, c));
		r.path("/9apps/app/", req -> appDetail(req, c));
		r.path("/9apps/jump/down/", req -> {
			String pkg = req.path.substring("/9apps/jump/down/".length()).split("/")[0];
			Catalogue.App a = c.app(pkg);
			return a == null ? Reply.text(404, "no such app")
					: MediaHandlers.range(req, "application/vnd.android.package-archive", packageFile(pkg));
		});
		r.path("/9game/index.html", req -> gameList(req, c));
		r.path("/9game/gamedetail.html", req -> gameDetail(req, c));
	}

	/** The package file of an app or game (the jump link and /media/apk/PKG.apk serve it). */
	public static byte[] packageFile(String pkg) throws java.io.IOException {
		return MediaHandlers.made("/media/apk/" + pkg + ".apk", MediaHandlers::apk);
	}

	/** The item of AppApi.parseAppInfos (and SearchHistoryStore.parseApps). */
	static JSONObject appInfo(String base, Catalogue.App a) throws Exception {
		return J.o("title", a.title, "rate_score", a.rateScore, "size", a.size, "version_name", a.version,
				"update_time", VideoHandlers.date(a.updated), "package_name", a.pkg, "icon", base + a.icon(),
				"rate_num", String.valueOf(a.rateNum));
	}

	private static Reply appPage(Request req, List<Catalogue.App> found, List<Catalogue.App> special) throws Exception {
		int page = Math.max(1, req.getInt("p", 1));
		JSONArray apps = new JSONArray(), specials = new JSONArray();
		for (Catalogue.App a : Catalogue.page(found, page, PAGE)) {
			apps.put(appInfo(req.base(), a));
		}
		for (Catalogue.App a : special) {
			specials.put(appInfo(req.base(), a));
		}
		return Reply.json(J.o("code", "200", "context", J.o("total", found.size()), "data",
				J.o("apps", apps, "specialApps", specials)));
	}

	private static Reply appList(Request req, Catalogue c, String kind, Comparator<Catalogue.App> order)
			throws Exception {
		List<Catalogue.App> found = new ArrayList<>();
		for (Catalogue.App a : c.apps) {
			if (kind == null || a.kind.equals(kind)) {
				found.add(a);
			}
		}
		found.sort(order.reversed());
		return appPage(req, found, new ArrayList<>());
	}

	private static Reply search(Request req, Catalogue c) throws Exception {
		String name = req.path.substring("/9apps/search/".length());
		String kw = URLDecoder.decode(name.endsWith(".json") ? name.substring(0, name.length() - 5) : name,
				StandardCharsets.UTF_8);
		List<Catalogue.App> found = new ArrayList<>();
		for (Catalogue.App a : c.apps) {
			if (Catalogue.matches(kw, a.title, a.category)) {
				found.add(a);
			}
		}
		List<Catalogue.App> special = new ArrayList<>();
		if (found.isEmpty()) {
			special.addAll(c.apps);
			special.sort(Comparator.comparingInt((Catalogue.App a) -> a.installs).reversed());
		}
		return appPage(req, found, special);
	}

	private static Reply appDetail(Request req, Catalogue c) throws Exception {
		String name = req.path.substring("/9apps/app/".length());
		Catalogue.App a = c.app(name.endsWith(".json") ? name.substring(0, name.length() - 5) : name);
		if (a == null) {
			return Reply.json(J.o("code", "404"));
		}
		String base = req.base();
		StringBuilder thumbs = new StringBuilder(), big = new StringBuilder();
		for (int i = 1; i <= 3; i++) {
			String shot = base + "/media/img/shot_" + a.pkg + "_" + i + ".png";
			thumbs.append(i > 1 ? ";" : "").append(shot);
			big.append(i > 1 ? ";" : "").append(shot);
		}
		return Reply.json(J.o("code", "200", "data", J.o("app", J.o("package_name", a.pkg, "icon", base + a.icon(),
				"title", a.title, "rate_score", a.rateScore, "rate_num", String.valueOf(a.rateNum), "size", a.size,
				"version_name", a.version, "update_time", VideoHandlers.date(a.updated), "screenshots",
				thumbs.toString(), "big_screenshots", big.toString(), "description", a.description, "changelog",
				a.changelog, "category", a.category, "requirements", "Android 4.0+"))));
	}

	/**
	 * The game item of GameApi.parseGameList / parseGame: "rate" is the number of ratings, "level"
	 * the stars (0 to 5), "screenshotUrl" the ","-separated screenshots.
	 */
	private static JSONObject game(String base, Catalogue.App a) throws Exception {
		StringBuilder shots = new StringBuilder();
		for (int i = 1; i <= 3; i++) {
			shots.append(i > 1 ? "," : "").append(base).append("/media/img/shot_").append(a.pkg).append('_').append(i)
					.append(".png");
		}
		return J.o("gameId", a.pkg, "appid", a.pkg, "iconurl", base + a.icon(), "name", a.title, "packagesize",
				a.size, "versionName", a.version, "versionCode", a.version.replace(".", ""), "apkUrl",
				base + a.apk(), "uploadTime", a.updated, "category", a.category, "rate",
				String.valueOf(a.rateNum), "level", a.rateScore / 2, "screenshotUrl",
				shots.toString(), "intro", a.description);
	}

	private static List<Catalogue.App> games(Catalogue c) {
		List<Catalogue.App> games = new ArrayList<>();
		for (Catalogue.App a : c.apps) {
			if (a.kind.equals("game")) {
				games.add(a);
			}
		}
		return games;
	}

	private static Reply gameList(Request req, Catalogue c) throws Exception {
		List<Catalogue.App> games = games(c);
		int orderby = req.getInt("orderby", 1);
		if (orderby == 2) {
			games.sort(Comparator.comparingInt((Catalogue.App a) -> a.rateScore).reversed());
		} else if (orderby == 3) {
			games.sort(Comparator.comparingInt((Catalogue.App a) -> a.installs).reversed());
		} else {
			games.sort(Comparator.comparingLong((Catalogue.App a) -> a.updated).reversed());
		}
		JSONArray data = new JSONArray();
		for (Catalogue.App a : Catalogue.page(games, Math.max(1, req.getInt("page", 1)),
				Math.max(1, req.getInt("pagesize", 10)))) {
			data.put(game(req.base(), a));
		}
		return Reply.json(J.o("status", "200", "totalcnt", games.size(), "data", data));
	}

	private static Reply gameDetail(Request req, Catalogue c) throws Exception {
		Catalogue.App a = c.app(req.get("gameId", ""));
		if (a == null || !a.kind.equals("game")) {
			return Reply.json(J.o("status", "404"));
		}
		return Reply.json(J.o("status", "200", "data", game(req.base(), a)));
	}
}
