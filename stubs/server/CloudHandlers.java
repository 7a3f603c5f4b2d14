// Stand-in for the app's servers: the cloud (offline download) service of cloud2/CloudApi (under
// the url_cloud base that conf.xml names) and the cloud_retry key of cloud/CloudUrlRefresher.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * /mediabox/task.add, task.query, task.delete: the cloud tasks of the account "uid" (a request
 * without uid or service_ticket gets result code 1). Every added title=url pair becomes a finished
 * task (state 0, progress 100) whose file is that URL. Replies are CloudTaskResponse in protobuf
 * wire format (see that class for the schema), written here field by field.
 * cloud_retry: a fresh link for page_url when it is one of the catalogue's /watch/ID pages, in
 * the form cloud/CloudVideo parses (video_info and file_info at the top level).
 */
final class CloudHandlers {
	static final class Task {
		final String id, title, url;

		Task(String id, String title, String url) {
			this.id = id;
			this.title = title;
			this.url = url;
		}
	}

	static void register(Routes r, Catalogue c) {
		Map<String, List<Task>> byUid = new ConcurrentHashMap<>();
		r.path("/mediabox/task.add", req -> {
			String uid = uid(req);
			if (uid == null) {
				return proto(result(1), null);
			}
			List<Task> tasks = byUid.computeIfAbsent(uid, k -> new ArrayList<>());
			synchronized (tasks) {
				for (String[] p : req.params) {
					if (!p[0].equals("uid") && !p[0].equals("service_ticket") && p[1] != null) {
						tasks.add(new Task(c.newId("ct"), p[0], p[1]));
					}
				}
			}
			return proto(result(0), null);
		});
		r.path("/mediabox/task.query", req -> {
			String uid = uid(req);
			if (uid == null) {
				return proto(result(1), null);
			}
			List<Task> tasks = byUid.computeIfAbsent(uid, k -> new ArrayList<>());
			ByteArrayOutputStream list = new ByteArrayOutputStream();
			synchronized (tasks) {
				for (Task t : tasks) {
					bytes(list, 1, task(t));
				}
			}
			return proto(result(0), list.toByteArray());
		});
		r.path("/mediabox/task.delete", req -> {
			String uid = uid(req);
			List<Task> tasks = uid == null ? null : byUid.get(uid);
			if (tasks == null) {
				return proto(result(1), null);
			}
			String id = req.get("task_id", "");
			synchronized (tasks) {
				return proto(result(tasks.removeIf(t -> t.id.equals(id)) ? 0 : 2), null);
			}
		});
		r.key("cloud_retry", req -> {
			String page = req.get("page_url", "");
			int i = page.indexOf("/watch/");
			Catalogue.Video v = i < 0 ? null : c.video(page.substring(i + "/watch/".length()));
			if (v == null) {
				return Reply.fail("unknown page");
			}
			JSONObject video = J.o("id", v.id, "title", v.title, "picture_default", req.base() + v.image(),
					"duration", String.valueOf(v.duration), "url", req.base() + v.page());
			JSONObject file = J.o("url", req.base() + v.file(), "format", "mp4", "f_id", "mp4");
			return Reply.json(J.o("status", "1", "page_url", page, "video_info", video.toString(), "file_info",
					file.toString()));
		});
	}

	private static String uid(Request req) {
		String uid = req.get("uid", "");
		return uid.isEmpty() || req.get("service_ticket", "").isEmpty() ? null : uid;
	}

	/** An unsigned varint, as protobuf writes tags, lengths and non-negative ints. */
	private static void varint(ByteArrayOutputStream out, long v) {
		while ((v & ~0x7FL) != 0) {
			out.write((int) ((v & 0x7F) | 0x80));
			v >>>= 7;
		}
		out.write((int) v);
	}

	private static void int32(ByteArrayOutputStream out, int field, int value) {
		varint(out, field << 3);
		varint(out, value);
	}

	/** A length-delimited field (bytes, string or nested message). */
	private static void bytes(ByteArrayOutputStream out, int field, byte[] value) throws IOException {
		varint(out, (field << 3) | 2);
		varint(out, value.length);
		out.write(value);
	}

	private static byte[] result(int code) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int32(out, 1, code);
		return out.toByteArray();
	}

	private static byte[] task(Task t) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bytes(out, 1, t.id.getBytes(StandardCharsets.UTF_8));
		int32(out, 2, 0);
		int32(out, 3, 0);
		bytes(out, 4, t.title.getBytes(StandardCharsets.UTF_8));
		bytes(out, 5, t.url.getBytes(StandardCharsets.UTF_8));
		int32(out, 10, 100);
		return out.toByteArray();
	}

	/** A CloudTaskResponse: one result, and the task list when there is one. */
	private static Reply proto(byte[] result, byte[] taskList) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bytes(out, 1, result);
		if (taskList != null) {
			bytes(out, 2, taskList);
		}
		return Reply.bytes(200, "application/x-protobuf", out.toByteArray());
	}
}
