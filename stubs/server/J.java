// Stand-in for the app's servers (API, sign-in, app and game stores): JSON building shorthands.
package server;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * o("a", 1, "b", "x") builds {"a":1,"b":"x"}; a(list) builds an array.
 */
final class J {
	private J() {
	}

	static JSONObject o(Object... pairs) throws JSONException {
		JSONObject o = new JSONObject();
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			o.put((String) pairs[i], pairs[i + 1] == null ? JSONObject.NULL : pairs[i + 1]);
		}
		return o;
	}

	static JSONArray a(Collection<?> items) {
		JSONArray a = new JSONArray();
		for (Object item : items) {
			a.put(item);
		}
		return a;
	}

	static JSONArray strings(String... items) {
		JSONArray a = new JSONArray();
		for (String s : items) {
			a.put(s);
		}
		return a;
	}
}
