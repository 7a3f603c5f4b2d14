// Stand-in for the app's servers (API, sign-in, app and game stores): one reply.
package server;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.calbelio.vdownloader.utils.CryptoUtil;

/**
 * A reply body with its status code and type. The JSON forms follow the app's envelope: "status"
 * "1" (or "0" on failure) and "data", which the parsers that decrypt get as CryptoUtil.encrypt of
 * the JSON text.
 */
public final class Reply {
	final int code;
	final String type;
	final byte[] body;
	Map<String, List<String>> headers;

	Reply(int code, String type, byte[] body) {
		this.code = code;
		this.type = type;
		this.body = body;
	}

	public static Reply bytes(int code, String type, byte[] body) {
		return new Reply(code, type, body);
	}

	public Reply header(String name, String value) {
		if (headers == null) {
			headers = new LinkedHashMap<>();
		}
		headers.put(name, Collections.singletonList(value));
		return this;
	}

	public static Reply json(Object json) {
		return json(200, json);
	}

	public static Reply json(int code, Object json) {
		return new Reply(code, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
	}

	public static Reply text(int code, String text) {
		return new Reply(code, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
	}

	/** {"status":"1","data":data}, data as it is (object, array or string). */
	public static Reply ok(Object data) throws JSONException {
		return json(envelope(data));
	}

	/** {"status":"1","data":"<CryptoUtil.encrypt(data)>"}, for the parsers that decrypt "data". */
	public static Reply okEncrypted(Object data) throws JSONException {
		return json(envelope(CryptoUtil.encrypt(data.toString())));
	}

	/** {"status":"1"} with no data, for writes whose callers only read the status. */
	public static Reply ok() throws JSONException {
		return json(new JSONObject().put("status", "1"));
	}

	public static Reply fail(String msg) throws JSONException {
		return json(new JSONObject().put("status", "0").put("msg", msg));
	}

	public static JSONObject envelope(Object data) throws JSONException {
		return new JSONObject().put("status", "1").put("data", data);
	}
}
