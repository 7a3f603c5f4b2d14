// Stand-in for the app's servers: the API server behind the settings keys of conf.xml, the sign-in
// server (account/UcAccountApi), the app and game stores (nineapps/AppApi, ninegame/GameApi) and
// the media they list. Local HTTP on 127.0.0.1, computed from its catalogue and the request.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import android.content.Context;

import com.calbelio.vdownloader.account.UcAccountApi;
import com.calbelio.vdownloader.nineapps.AppApi;
import com.calbelio.vdownloader.ninegame.GameApi;
import com.calbelio.vdownloader.utils.FormatUtils;
import com.calbelio.vdownloader.utils.QueryParam;
import com.calbelio.vdownloader.utils.QueryParams;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Serves /api/KEY for the signed posts of ApiRequest (the path is the settings key; conf.xml maps
 * each key to http://HOST/api/KEY), and the path prefixes that the areas register (stores,
 * sign-in, media). A post whose "sign" does not match FormatUtils.digest of its sorted pairs gets
 * 403. JSON replies are gzipped when the request accepts gzip.
 *
 * The host calls it, not the app: address() starts the server on a free port of 127.0.0.1 (or,
 * when the system property vdownloader.server names a host:port, uses that server instead), and
 * pointAppAt(app), before the app's own start, writes that address to the settings that lead to it:
 * DomainManager's domain list file (HOST → address, as the url_domain reply also gives it), and the
 * store and sign-in URL fields.
 */
public final class StubServer {
	/** The host that every URL of the conf.xml asset names; it never resolves. */
	public static final String HOST = ConfAsset.HOST;
	/** A host:port to use instead of starting a server here. */
	public static final String ADDRESS_PROPERTY = "vdownloader.server";
	/** The signing secret, as ApiRequest.sign appends it. */
	static final String SIGN_SECRET = "&SIGN_SECRET_PLACEHOLDER";

	private static StubServer running;

	public final Catalogue catalogue;
	final Routes routes;
	private final HttpServer http;

	private StubServer(int port) throws IOException {
		catalogue = new Catalogue();
		routes = Routes.register(catalogue);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::serve);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		}));
		http.start();
	}

	/** Starts a server on the port (0 for a free one). */
	public static StubServer start(int port) throws IOException {
		return new StubServer(port);
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public String getAddress() {
		return "127.0.0.1:" + getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/**
	 * Starts the server once per process (or takes the address from vdownloader.server). Returns
	 * the host:port in use.
	 */
	public static synchronized String address() {
		String address = System.getProperty(ADDRESS_PROPERTY);
		if (address == null || address.isEmpty()) {
			if (running == null) {
				try {
					running = start(0);
				} catch (IOException e) {
					throw new IllegalStateException("stand-in server did not start", e);
				}
			}
			address = running.getAddress();
		}
		return address;
	}

	/** The server address() started in this process, or null. */
	public static synchronized StubServer running() {
		return running;
	}

	/**
	 * Points the app of the context at the server, before the app starts: writes the domain list
	 * file that DomainManager.loadDomains reads at the start and sets the store and sign-in URL
	 * fields. Returns the host:port.
	 */
	public static String pointAppAt(Context app) {
		String address = address();
		QueryParams domains = new QueryParams();
		domains.add(new QueryParam(HOST, address));
		try (ObjectOutputStream out = new ObjectOutputStream(app.openFileOutput("domain.db", Context.MODE_PRIVATE))) {
			out.writeObject(domains);
		} catch (IOException e) {
			throw new IllegalStateException("domain list not written", e);
		}

		String base = "http://" + address;
		AppApi.featuredUrl = base + "/9apps/featured.json";
		AppApi.topAppsUrl = base + "/9apps/soft/top.json";
		AppApi.topGamesUrl = base + "/9apps/game/top.json";
		AppApi.appUrlTemplate = base + "/9apps/app/%s.json";
		AppApi.searchUrlTemplate = base + "/9apps/search/%s.json";
		AppApi.jumpUrlTemplate = base + "/9apps/jump/down/%s/app?app=919";
		GameApi.indexUrl = base + "/9game/index.html";
		GameApi.detailUrl = base + "/9game/gamedetail.html";
		GameApi.searchUrl = base + "/9game/search.html";
		UcAccountApi.loginUrl = base + "/uc/cas.login";
		UcAccountApi.registerUrl = base + "/uc/cas.register";
		UcAccountApi.bindThirdPartyUrl = base + "/uc/cas.registerAndBindThirdPartyAccount";
		UcAccountApi.userInfoUrl = base + "/uc/cas.getUserBasicInfoByServiceTicket";
		return address;
	}

	// ---- serving ----

	private void serve(HttpExchange ex) throws IOException {
		Reply reply;
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/api/")) {
				String key = path.substring(5);
				Request r = new Request(ex, key);
				Handler h = routes.keys.get(key);
				if (h == null) {
					reply = Reply.json(404, J.o("status", "0", "msg", "no handler for " + key));
				} else if (!signed(r)) {
					reply = Reply.json(403, J.o("status", "0", "msg", "bad sign"));
				} else {
					reply = h.handle(r);
				}
			} else {
				Handler h = routes.forPath(path);
				reply = h == null ? Reply.text(404, "not found: " + path) : h.handle(new Request(ex, path));
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply = Reply.text(500, String.valueOf(e));
		}
		send(ex, reply);
	}

	/**
	 * ApiRequest signs the pairs sorted by name (before "sign" is added) joined as name=value with
	 * '&', plus the secret; the values are the raw ones, which the form decoding gives back.
	 */
	static boolean signed(Request r) {
		String sign = r.get("sign");
		if (sign == null) {
			return false;
		}
		List<String[]> pairs = new ArrayList<>();
		for (String[] p : r.params) {
			if (!p[0].equals("sign")) {
				pairs.add(p);
			}
		}
		pairs.sort((a, b) -> a[0].compareTo(b[0]));
		StringBuilder sb = new StringBuilder();
		for (String[] p : pairs) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(p[0]).append('=').append(p[1]);
		}
		return sign.equals(FormatUtils.digest(sb + SIGN_SECRET));
	}

	private static void send(HttpExchange ex, Reply reply) throws IOException {
		byte[] body = reply.body;
		if (reply.headers != null) {
			ex.getResponseHeaders().putAll(reply.headers);
		}
		ex.getResponseHeaders().set("Content-Type", reply.type);
		String accept = ex.getRequestHeaders().getFirst("Accept-Encoding");
		if (reply.type.startsWith("application/json") && accept != null && accept.contains("gzip")) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			GZIPOutputStream gz = new GZIPOutputStream(bos);
			gz.write(body);
			gz.close();
			body = bos.toByteArray();
			ex.getResponseHeaders().set("Content-Encoding", "gzip");
		}
		boolean head = "HEAD".equals(ex.getRequestMethod());
		ex.sendResponseHeaders(reply.code, head ? -1 : (body.length == 0 ? -1 : body.length));
		if (!head && body.length > 0) {
			OutputStream os = ex.getResponseBody();
			os.write(body);
			os.close();
		}
		ex.close();
	}
}
