// Stand-in for the app's servers (API, sign-in, app and game stores): the meme keys.
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Memes (meme/MemeListParser, MemeJsonParser and the tag callbacks).
 * <ul>
 * <li>url_meme_list: "page" of "pagesize" memes of "type": hot (most liked), new (newest) or
 * mymeme (those this client uploaded); url_meme_tag: the same for the memes of "tag".</li>
 * <li>url_meme_banner: a tag banner for each of the three most used tags, then an h5 banner that
 * opens /meme/guide.html (a page listing the tags with their meme counts); url_meme_recommend_tag
 * and url_meme_edit_tag: the tags, most used first.</li>
 * <li>url_meme_upload (multipart, file part "avatar"): a new meme of "tag" by this client and
 * "uploader", served at /media/upload/ID; its token (given only to its uploader) allows
 * url_meme_delete.</li>
 * <li>url_meme_like, url_meme_download_num: count; url_meme_report: records the report.</li>
 * </ul>
 */
final class MemeHandlers {
	static void register(Routes r, Catalogue c) {
		r.key("url_meme_list", req -> list(req, c, null));
		r.key("url_meme_tag", req -> list(req, c, req.get("tag", "")));
		r.key("url_meme_banner", req -> banner(req, c));
		r.key("url_meme_recommend_tag", req -> Reply.ok(J.a(tags(c))));
		r.key("url_meme_edit_tag", req -> Reply.ok(J.a(tags(c))));
		r.key("url_meme_upload", req -> upload(req, c));
		r.key("url_meme_delete", req -> delete(req, c));
		r.key("url_meme_like", req -> count(req, c, true));
		r.key("url_meme_download_num", req -> count(req, c, false));
		r.key("url_meme_report", req -> report(req, c));
		r.path("/meme/guide.html", req -> guide(c));
	}

	private static JSONObject item(Request req, Catalogue.Meme m) throws Exception {
		String img = req.base() + m.image;
		boolean own = m.token.equals(req.client());
		String uploader = m.uploader == null ? "VDownloader" : m.uploader.isEmpty() ? "Guest" : m.uploader;
		return J.o("id", m.id, "uploader", uploader, "img", img, "orig_img", img, "download_num",
				String.valueOf(m.downloads.get()), "like_num", m.likes.get(), "share_url",
				img, "share_msg", m.title, "token", own ? m.token : "");
	}

	private static Reply list(Request req, Catalogue c, String tag) throws Exception {
		String type = req.get("type", "hot");
		List<Catalogue.Meme> found = new ArrayList<>();
		for (Catalogue.Meme m : c.memes) {
			if (m.deleted || (tag != null && !m.tags.contains(tag))
					|| (tag == null && type.equals("mymeme") && !m.token.equals(req.client()))) {
				continue;
			}
			found.add(m);
		}
		if (tag == null && type.equals("hot")) {
			found.sort(Comparator.comparingInt((Catalogue.Meme m) -> m.likes.get()).reversed());
		} else {
			found.sort(Comparator.comparingLong((Catalogue.Meme m) -> m.created).reversed());
		}
		JSONArray items = new JSONArray();
		for (Catalogue.Meme m : Catalogue.page(found, Math.max(1, req.getInt("page", 1)),
				Math.max(1, req.getInt("pagesize", 10)))) {
			items.put(item(req, m));
		}
		return Reply.ok(J.o("total", found.size(), "meme", items));
	}

	/** The tags of the memes, most used first. */
	static List<String> tags(Catalogue c) {
		Map<String, Integer> counts = new LinkedHashMap<>();
		for (String t : c.memeTags) {
			counts.put(t, 0);
		}
		for (Catalogue.Meme m : c.memes) {
			if (!m.deleted) {
				for (String t : m.tags) {
					counts.merge(t, 1, Integer::sum);
				}
			}
		}
		List<String> tags = new ArrayList<>(counts.keySet());
		tags.sort(Comparator.comparingInt((String t) -> counts.get(t)).reversed());
		return tags;
	}

	private static Reply banner(Request req, Catalogue c) throws Exception {
		JSONArray notices = new JSONArray();
		for (String tag : tags(c).subList(0, 3)) {
			notices.put(J.o("id", "tag-" + tag, "title", "#" + tag, "img", req.base() + "/media/img/banner_" + tag
					+ ".png", "url", tag, "type", "tag"));
		}
		notices.put(J.o("id", "h5-guide", "title", "Make your own meme", "img", req.base()
				+ "/media/img/banner_guide.png", "url", req.base() + "/meme/guide.html", "type", "h5"));
		return Reply.ok(notices);
	}

	/** The page the h5 banner opens: the tags with the number of memes of each. */
	private static Reply guide(Catalogue c) {
		StringBuilder html = new StringBuilder("<html><head><title>Make your own meme</title></head><body>"
				+ "<h1>Make your own meme</h1><p>Pick a photo, add a caption and post it with a tag:</p><ul>");
		for (String tag : tags(c)) {
			int n = 0;
			for (Catalogue.Meme m : c.memes) {
				if (!m.deleted && m.tags.contains(tag)) {
					n++;
				}
			}
			html.append("<li>#").append(tag).append(" (").append(n).append(")</li>");
		}
		return Reply.bytes(200, "text/html; charset=utf-8",
				html.append("</ul></body></html>").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	private static Reply upload(Request req, Catalogue c) throws Exception {
		if (req.file == null || req.file.length == 0) {
			return Reply.fail("no file");
		}
		String id = c.newId("m");
		c.uploads.put(id, req.file);
		String tag = req.get("tag", "");
		String title = "A meme" + (tag.isEmpty() ? "" : " #" + tag);
		Catalogue.Meme m = new Catalogue.Meme(id, title, "new", req.client(),
				tag.isEmpty() ? new ArrayList<String>() : Arrays.asList(tag), System.currentTimeMillis(), 0,
				"/media/upload/" + id);
		m.uploader = req.get("uploader", "");
		c.memes.add(m);
		c.record(req);
		return Reply.ok(J.o("id", id, "share_url", req.base() + "/media/upload/" + id, "share_msg", title));
	}

	private static Reply delete(Request req, Catalogue c) throws Exception {
		Catalogue.Meme m = c.meme(req.get("id", ""));
		if (m == null || !m.token.equals(req.get("token", "")) || !m.token.equals(req.client())) {
			return Reply.fail("not allowed");
		}
		m.deleted = true;
		c.record(req);
		return Reply.ok();
	}

	private static Reply count(Request req, Catalogue c, boolean like) throws Exception {
		Catalogue.Meme m = c.meme(req.get("id", ""));
		if (m == null) {
			return Reply.fail("no such meme");
		}
		(like ? m.likes : m.downloads).incrementAndGet();
		c.record(req);
		return Reply.ok();
	}

	private static Reply report(Request req, Catalogue c) throws Exception {
		if (c.meme(req.get("id", "")) == null) {
			return Reply.fail("no such meme");
		}
		c.record(req);
		return Reply.ok();
	}
}
