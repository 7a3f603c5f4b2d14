// Stand-in for the app's servers: the sign-in server of account/UcAccountApi (its URL fields are
// pointed here by StubServer.pointAppAt) and the profile keys.
package server;

import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import com.calbelio.vdownloader.utils.FormatUtils;

/**
 * Sign-in (/uc/cas.*, replies with status "20000" on success, the codes the app maps otherwise):
 * cas.register creates an account of login_name/password (51006 when it exists), cas.login checks
 * them (50065 when wrong) and issues a service ticket, cas.registerAndBindThirdPartyAccount signs
 * in by third_party_uid (creating the account once), cas.getUserBasicInfoByServiceTicket swaps a
 * valid ticket for a new one (50065 for an unknown ticket). The parameters come as a form or a
 * query, signed as UcAccountApi signs them: a request of another client id or whose "sign" is not
 * the MD5 of client id, client secret, request_id and the other pairs (name=value in name order,
 * no separator) gets 403 with status "403".
 * url_userinfo_get / url_userinfo_update: the profile of "uid"; an update stores "sex" and, when a
 * file part is sent, the avatar (served at /media/upload/ID).
 */
final class AccountHandlers {
	/** The client id and secret that UcAccountApi signs with (the app's placeholders). */
	static final String CLIENT_ID = "YOUR_CLIENT_ID";
	static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";

	static final class Account {
		final String uid, loginName, password, nickname;

		Account(String uid, String loginName, String password, String nickname) {
			this.uid = uid;
			this.loginName = loginName;
			this.password = password;
			this.nickname = nickname;
		}
	}

	static void register(Routes r, Catalogue c) {
		Map<String, Account> byLogin = new ConcurrentHashMap<>();
		Map<String, Account> byTicket = new ConcurrentHashMap<>();
		signedPath(r, "/uc/cas.register", req -> {
			String login = req.get("login_name", "");
			if (login.isEmpty() || req.get("password", "").isEmpty()) {
				return uc("50001", null);
			}
			Account a = new Account(c.newId("u"), login, req.get("password"), req.get("nickname", login));
			if (byLogin.putIfAbsent(login, a) != null) {
				return uc("51006", null);
			}
			return uc("20000", J.o("uid", a.uid, "nickname", a.nickname));
		});
		signedPath(r, "/uc/cas.login", req -> {
			Account a = byLogin.get(req.get("login_name", ""));
			if (a == null || !a.password.equals(req.get("password"))) {
				return uc("50065", null);
			}
			return signedIn(a, byTicket);
		});
		signedPath(r, "/uc/cas.registerAndBindThirdPartyAccount", req -> {
			String login = req.get("third_party_name", "") + ":" + req.get("third_party_uid", "");
			byLogin.putIfAbsent(login, new Account(c.newId("u"), login, UUID.randomUUID().toString(),
					req.get("third_party_nickname", login)));
			return signedIn(byLogin.get(login), byTicket);
		});
		signedPath(r, "/uc/cas.getUserBasicInfoByServiceTicket", req -> {
			Account a = byTicket.remove(req.get("service_ticket", ""));
			return a == null ? uc("50065", null) : signedIn(a, byTicket);
		});
		r.key("url_userinfo_get", req -> profile(req, c));
		r.key("url_userinfo_update", req -> {
			String uid = req.get("uid", "");
			if (uid.isEmpty()) {
				return Reply.fail("no uid");
			}
			Map<String, String> p = c.profiles.computeIfAbsent(uid, k -> new ConcurrentHashMap<>());
			if (req.get("sex") != null) {
				p.put("sex", req.get("sex"));
			}
			if (req.get("third_party_name") != null) {
				p.put("third_party_name", req.get("third_party_name"));
			}
			if (req.file != null) {
				String id = c.newId("avatar");
				c.uploads.put(id, req.file);
				p.put("avatar", "/media/upload/" + id);
			}
			c.record(req);
			return profile(req, c);
		});
	}

	/** Registers a sign-in path whose requests must carry UcAccountApi's signature. */
	private static void signedPath(Routes r, String path, Handler h) {
		r.path(path, req -> signed(req) ? h.handle(req)
				: Reply.json(403, J.o("status", "403", "message", "bad sign")));
	}

	static boolean signed(Request req) {
		String sign = req.get("sign");
		if (sign == null || !CLIENT_ID.equals(req.get("client_id"))) {
			return false;
		}
		TreeMap<String, String> pairs = new TreeMap<>();
		for (String[] p : req.params) {
			if (!p[0].equals("sign")) {
				pairs.put(p[0], p[1]);
			}
		}
		StringBuilder sb = new StringBuilder(CLIENT_ID).append(CLIENT_SECRET).append(pairs.get("request_id"));
		for (Map.Entry<String, String> e : pairs.entrySet()) {
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		return sign.equals(FormatUtils.digest(sb.toString()));
	}

	private static Reply signedIn(Account a, Map<String, Account> byTicket) throws Exception {
		String ticket = UUID.randomUUID().toString().replace("-", "");
		byTicket.put(ticket, a);
		return uc("20000", J.o("uid", a.uid, "nickname", a.nickname, "service_ticket", ticket));
	}

	private static Reply uc(String status, JSONObject data) throws Exception {
		JSONObject o = J.o("status", status, "message", status.equals("20000") ? "ok" : "failed");
		if (data != null) {
			o.put("data", data);
		}
		return Reply.json(o);
	}

	private static Reply profile(Request req, Catalogue c) throws Exception {
		Map<String, String> p = c.profiles.get(req.get("uid", ""));
		String avatar = p == null || p.get("avatar") == null ? "" : req.base() + p.get("avatar");
		return Reply.ok(J.o("uid", req.get("uid", ""), "sex", p == null || p.get("sex") == null ? "" : p.get("sex"),
				"avatar", avatar));
	}
}
