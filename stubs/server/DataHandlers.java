// Stand-in for the app's servers (API, sign-in, app and game stores): the domain list and the
// data-file updates.
package server;

import java.util.Map;

import org.json.JSONArray;

/**
 * url_domain, url_domain_backcup (utils/DomainManager.parseDomains): one replacement, the host
 * that conf.xml names → the host:port this request came to, so the app keeps reaching this server.
 * update_list / update_get (data/UpdateRecordList, ItemResponseHandler): the data files in
 * Catalogue.dataFiles (u_type → text) changed after the request's "lasttime" (the newest the app
 * holds), each with u_id and its lasttime; update_get returns the
 * file "u_type" encrypted, the host that conf.xml names in it replaced by the host:port this
 * request came to. Areas add their files (home.json, script_NAME) to that map. Each request is kept
 * under its key.
 */
final class DataHandlers {
	static void register(Routes r, Catalogue c) {
		Handler domains = req -> {
			c.record(req);
			return Reply.ok(new JSONArray().put(J.o("old", StubServer.HOST, "new", req.headers.get("Host").get(0))));
		};
		r.key("url_domain", domains);
		r.key("url_domain_backcup", domains);
		r.key("update_list", req -> {
			c.record(req);
			long since = Long.parseLong(req.get("lasttime", "0"));
			JSONArray records = new JSONArray();
			for (Map.Entry<String, Catalogue.DataFile> e : c.dataFiles.entrySet()) {
				if (e.getValue().time <= since) {
					continue;
				}
				records.put(J.o("u_id", e.getValue().id, "u_type", e.getKey(), "lasttime",
						String.valueOf(e.getValue().time)));
			}
			return Reply.ok(records);
		});
		r.key("update_get", req -> {
			c.record(req);
			Catalogue.DataFile f = c.dataFiles.get(req.get("u_type", ""));
			return f == null ? Reply.fail("no such data")
					: Reply.okEncrypted(f.text.replace(StubServer.HOST, req.headers.getFirst("Host")));
		});
	}
}
