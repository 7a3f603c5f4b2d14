// Stand-in for the app's servers (API, sign-in, app and game stores): one decoded request.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

/**
 * A request as the app sends it: the settings key (or the path of a GET), and the name/value pairs
 * of the query, the urlencoded form (plain or gzip) or the multipart form, in the order sent. A
 * multipart file part is kept as bytes.
 */
public final class Request {
	public final String method;
	public final String path;
	/** The settings key for /api/ requests, else the path after the area prefix. */
	public final String key;
	public final List<String[]> params = new ArrayList<>();
	public final Headers headers;
	public byte[] file;
	public String fileName;
	/** True when the form arrived urlencoded (values decoded here), false for multipart or GET. */
	boolean urlEncodedForm;

	Request(HttpExchange ex, String key) throws IOException {
		this.method = ex.getRequestMethod();
		this.path = ex.getRequestURI().getPath();
		this.key = key;
		this.headers = ex.getRequestHeaders();
		String query = ex.getRequestURI().getRawQuery();
		if (query != null) {
			parseUrlEncoded(query);
		}
		if ("POST".equals(method)) {
			byte[] body = readAll(ex.getRequestBody());
			if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
				body = readAll(new GZIPInputStream(new java.io.ByteArrayInputStream(body)));
			}
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
			} else {
				urlEncodedForm = true;
				parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
			}
		}
	}

	/** The first value of the name, or null. */
	public String get(String name) {
		for (String[] p : params) {
			if (p[0].equals(name)) {
				return p[1];
			}
		}
		return null;
	}

	public String get(String name, String dflt) {
		String v = get(name);
		return v == null || v.isEmpty() ? dflt : v;
	}

	public int getInt(String name, int dflt) {
		try {
			return Integer.parseInt(get(name).trim());
		} catch (Exception e) {
			return dflt;
		}
	}

	/** "http://host:port" as the app addressed this server; media URLs in replies start with it. */
	public String base() {
		return "http://" + headers.getFirst("Host");
	}

	/** The "clientid" the app sends with every signed request, or "" without one. */
	public String client() {
		return get("clientid", get("uuid", ""));
	}

	private void parseUrlEncoded(String text) {
		if (text.isEmpty()) {
			return;
		}
		for (String part : text.split("&")) {
			int i = part.indexOf('=');
			String name = URLDecoder.decode(i < 0 ? part : part.substring(0, i), StandardCharsets.UTF_8);
			String value = i < 0 ? null : URLDecoder.decode(part.substring(i + 1), StandardCharsets.UTF_8);
			params.add(new String[] { name, value });
		}
	}

	private void parseMultipart(byte[] body, String boundary) {
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.UTF_8);
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			start += 2; // CRLF
			int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), start);
			int next = indexOf(body, delimiter, headerEnd);
			if (headerEnd < 0 || next < 0) {
				break;
			}
			String head = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
			int dataStart = headerEnd + 4;
			int dataEnd = next - 2; // CRLF before the delimiter
			String name = attribute(head, "name");
			String filename = attribute(head, "filename");
			if (filename != null) {
				file = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd));
				fileName = filename;
			} else if (name != null) {
				params.add(new String[] { name,
						new String(body, dataStart, Math.max(0, dataEnd - dataStart), StandardCharsets.UTF_8) });
			}
			pos = next;
		}
	}

	private static String attribute(String head, String attr) {
		String marker = " " + attr + "=\"";
		int i = head.indexOf(marker);
		if (i < 0) {
			marker = ";" + attr + "=\"";
			i = head.indexOf(marker);
		}
		if (i < 0) {
			return null;
		}
		int s = i + marker.length();
		return head.substring(s, head.indexOf('"', s));
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
