// Stand-in for the app's servers (API, sign-in, app and game stores): the key and path registry.
package server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Every area registers its handlers here, in register(): settings keys (the app's signed posts,
 * served under /api/KEY) and path prefixes (the GETs of the stores, the sign-in calls, media).
 * The longest matching prefix wins.
 */
public final class Routes {
	final Map<String, Handler> keys = new LinkedHashMap<>();
	final Map<String, Handler> paths = new LinkedHashMap<>();

	/** The one place where the areas' handler classes are registered. */
	static Routes register(Catalogue c) {
		Routes r = new Routes();
		DataHandlers.register(r, c);
		HomeHandlers.register(r, c);
		SearchHandlers.register(r, c);
		FavhisHandlers.register(r, c);
		MovieHandlers.register(r, c);
		MusicHandlers.register(r, c);
		TvShowHandlers.register(r, c);
		VideoHandlers.register(r, c);
		MemeHandlers.register(r, c);
		LiveTvHandlers.register(r, c);
		NavHandlers.register(r, c);
		BrowserHandlers.register(r, c);
		LyricsHandlers.register(r, c);
		DanmakuHandlers.register(r, c);
		PluginHandlers.register(r, c);
		LogHandlers.register(r, c);
		StoreHandlers.register(r, c);
		AccountHandlers.register(r, c);
		MediaHandlers.register(r, c);
		CloudHandlers.register(r, c);
		DownloadHandlers.register(r, c);
		PushHandlers.register(r, c);
		AppHandlers.register(r, c);
		return r;
	}

	public void key(String key, Handler h) {
		keys.put(key, h);
	}

	public void path(String prefix, Handler h) {
		paths.put(prefix, h);
	}

	public Set<String> keys() {
		return keys.keySet();
	}

	Handler forPath(String path) {
		Handler best = null;
		int bestLen = -1;
		for (Map.Entry<String, Handler> e : paths.entrySet()) {
			if (path.startsWith(e.getKey()) && e.getKey().length() > bestLen) {
				best = e.getValue();
				bestLen = e.getKey().length();
			}
		}
		return best;
	}
}
