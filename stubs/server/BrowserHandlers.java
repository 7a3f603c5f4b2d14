// Stand-in for the app's servers (API, sign-in, app and game stores): the browser's keys, its
// parse scripts and the pages of the nav sites.
package server;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.calbelio.vdownloader.utils.CryptoUtil;

/**
 * The browser (browser/FilterRegistry, UrlFilter, DnsClient, search/YoutubeSearchDialog):
 * <ul>
 * <li>url_check: the filter of the host of "url". The pages this server serves (its own address,
 * and the hosts only the proxy reaches) are supported with the check type "watch", parsed in the
 * page; other hosts are not supported. check_type and analytics_type are encrypted.</li>
 * <li>proxy_list: "proxy" is this server's own address, and "proxy_map" marks the hosts of the nav
 * sites whose address never resolves ("yes": reached through the proxy, with the Host header);
 * the host of "url", when it is none of them, is added with "no". Each request is kept under the
 * key.</li>
 * <li>/site/CODE: the page of a nav site, a list of links to the catalogue's video pages; the
 * same page for a proxied host, whose requests carry its name in Host.</li>
 * <li>/ysearch?q=KW&amp;token=N: the video rows the search script reads, 10 from offset N, in the
 * shape of search/SearchResultParser.parseVideoResults.</li>
 * <li>the data files script_base, script_watch and script_youtubesearchv2 (DataManager.getScript):
 * the page scripts that call window.vbrowser (browser/WebViewHelper's bridge). The search script
 * names the host of conf.xml, which update_get turns into the address the request came to.</li>
 * </ul>
 */
final class BrowserHandlers {
	static final String CHECK_TYPE = "watch";
	static final String USER_AGENT = "Mozilla/5.0 (Linux; Android 14; Mobile) AppleWebKit/537.36 "
			+ "(KHTML, like Gecko) Chrome/120.0 Mobile Safari/537.36";
	static final int SEARCH_PAGE = 10;

	static void register(Routes r, Catalogue c) {
		r.key("url_check", req -> check(req, c));
		r.key("proxy_list", req -> proxyList(req, c));
		r.path("/site/", req -> sitePage(req, c));
		r.path("/ysearch", req -> search(req, c));
		long t = Catalogue.T0;
		c.dataFiles.put("script_base", new Catalogue.DataFile("900", BASE_SCRIPT, t));
		c.dataFiles.put("script_" + CHECK_TYPE, new Catalogue.DataFile("901", WATCH_SCRIPT, t));
		c.dataFiles.put("script_youtubesearchv2", new Catalogue.DataFile("902", SEARCH_SCRIPT, t));
	}

	/** The hosts of the nav sites that name a host of their own (never resolving). */
	static List<String> proxiedHosts(Catalogue c) {
		List<String> hosts = new ArrayList<>();
		for (Catalogue.NavSite n : c.navSites) {
			if (!n.url.startsWith("/")) {
				try {
					hosts.add(new URL(n.url).getHost());
				} catch (Exception e) {
					// not a URL: no host to proxy
				}
			}
		}
		return hosts;
	}

	static String hostOf(String url) {
		try {
			return new URL(url).getHost();
		} catch (Exception e) {
			return null;
		}
	}

	static Reply check(Request req, Catalogue c) throws Exception {
		c.record(req);
		String host = hostOf(req.get("url", ""));
		if (host == null) {
			return Reply.fail("no host in url");
		}
		String self = hostOf(req.base());
		boolean own = host.equals(self) || host.equals("localhost");
		boolean proxied = proxiedHosts(c).contains(host);
		boolean support = own || proxied;
		return Reply.json(J.o("status", "1", "support", support ? "true" : "false", "check_type",
				CryptoUtil.encrypt(support ? CHECK_TYPE : ""), "ua", support ? USER_AGENT : "", "analytics_type",
				CryptoUtil.encrypt(support ? "page" : ""), "root_match", proxied ? "1" : "0"));
	}

	static Reply proxyList(Request req, Catalogue c) throws Exception {
		c.record(req);
		JSONArray map = new JSONArray();
		List<String> hosts = proxiedHosts(c);
		for (String h : hosts) {
			map.put(J.o("host", h, "proxy", "yes"));
		}
		String asked = hostOf(req.get("url", ""));
		if (asked != null && !hosts.contains(asked)) {
			map.put(J.o("host", asked, "proxy", "no"));
		}
		return Reply.ok(J.o("proxy", req.headers.getFirst("Host"), "proxy_map", map));
	}

	static Reply sitePage(Request req, Catalogue c) {
		Catalogue.NavSite site = c.navSite(req.path.substring("/site/".length()));
		if (site == null) {
			return Reply.text(404, "no such site");
		}
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><title>").append(site.name)
				.append("</title></head><body><h1>").append(site.name).append("</h1><ul>");
		for (Catalogue.Video v : c.videos) {
			html.append("<li><a href=\"").append(v.page()).append("\"><img src=\"").append(v.image())
					.append("\">").append(v.title).append("</a></li>");
		}
		html.append("</ul></body></html>");
		return Reply.bytes(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
	}

	static Reply search(Request req, Catalogue c) throws Exception {
		String kw = req.get("q", "");
		List<Catalogue.Video> found = new ArrayList<>();
		for (Catalogue.Video v : c.videos) {
			if (Catalogue.matches(kw, v.title)) {
				found.add(v);
			}
		}
		found.sort(Comparator.comparingInt((Catalogue.Video v) -> v.views.get()).reversed());
		int from = Math.max(0, req.getInt("token", 0));
		JSONArray rows = new JSONArray();
		for (Catalogue.Video v : Catalogue.page(found, from / SEARCH_PAGE + 1, SEARCH_PAGE)) {
			rows.put(SearchHandlers.videoRow(req.base(), v));
		}
		String next = from + SEARCH_PAGE < found.size() ? String.valueOf(from + SEARCH_PAGE) : "";
		JSONObject data = J.o("total", found.size(), "next_token", next, "rows", rows);
		return Reply.json(Reply.envelope(data));
	}

	/**
	 * Shared by the page scripts: the videos of a document and the report of a playlist (the id of
	 * its first video; a video with a sound track apart adds its 1080P stream and an MP3 of it).
	 */
	static final String BASE_SCRIPT = String.join("\n",
			"var vm_base = {",
			"  videos: function(doc, page) {",
			"    var out = [], list = doc.getElementsByTagName('video');",
			"    for (var i = 0; i < list.length; i++) {",
			"      var src = list[i].getAttribute('src'), hd = list[i].getAttribute('data-hd');",
			"      var audio = list[i].getAttribute('data-audio');",
			"      if (src) out.push({ url: new URL(src, page).href,",
			"        poster: new URL(list[i].getAttribute('poster') || '', page).href,",
			"        hd: hd && new URL(hd, page).href, audio: audio && new URL(audio, page).href });",
			"    }",
			"    return out;",
			"  },",
			"  id: function(url) {",
			"    return url.replace(/^.*\\//, '').replace(/\\..*$/, '');",
			"  },",
			"  playlist: function(doc, page) {",
			"    var vs = vm_base.videos(doc, page);",
			"    if (!vs.length) return null;",
			"    var info = { id: vm_base.id(vs[0].url), title: doc.title, duration: '0',",
			"      picture_default: vs[0].poster, files: [] };",
			"    for (var i = 0; i < vs.length; i++) {",
			"      var id = vm_base.id(vs[i].url);",
			"      info.files.push({ f_id: 'watch_' + id + '_sd', title: doc.title + ' (MP4)',",
			"        url: vs[i].url, format: 'mp4', quality: 'sd', length: '0', referer: page });",
			"      if (vs[i].audio) {",
			"        info.files.push({ f_id: 'watch_' + id + '_1080p', title: doc.title + ' (1080P)', url: vs[i].hd,",
			"          url_audio: vs[i].audio, format: 'mp4', quality: '1080p', length: '0', referer: page });",
			"        info.files.push({ f_id: 'watch_' + id + '_mp3', title: doc.title + ' (MP3)', url: vs[i].audio,",
			"          format: 'mp3', src_format: 'm4a', quality: 'mp3', length: '0', referer: page });",
			"      }",
			"    }",
			"    return info;",
			"  },",
			"  report: function(info, page) {",
			"    if (info) window.vbrowser.setVideoInfo(JSON.stringify(info));",
			"    else window.vbrowser.setVideoError('No video on the page', page);",
			"  }",
			"};");

	/** Check type "watch": the video elements of the page, or of the page fetched on a blank one. */
	static final String WATCH_SCRIPT = String.join("\n",
			"function vid_mate_check() {",
			"  window.vbrowser.setCanDownload(vm_base.videos(document, location.href).length > 0);",
			"}",
			"function vid_mate_get_video_info() {",
			"  window.vbrowser.start('watch');",
			"  vm_base.report(vm_base.playlist(document, location.href), location.href);",
			"}",
			"var vm_blank_page = null;",
			"function vid_mate_get_video_info_on_blank(url) {",
			"  vm_blank_page = url;",
			"  window.vbrowser.httpBegin(url);",
			"  window.vbrowser.httpGet('vid_mate_on_blank_page()');",
			"}",
			"function vid_mate_on_blank_page() {",
			"  var html = window.vbrowser.getHttpRes();",
			"  if (!html) { window.vbrowser.setVideoError('Page not loaded', vm_blank_page); return; }",
			"  var doc = new DOMParser().parseFromString(html, 'text/html');",
			"  vm_base.report(vm_base.playlist(doc, vm_blank_page), vm_blank_page);",
			"}");

	/** The search: fetches the rows of the keyword and hands their text to setSearchInfo. */
	static final String SEARCH_SCRIPT = String.join("\n",
			"function vid_mate_youtubesearch(title, source, category) {",
			"  window.vbrowser.httpBegin('http://" + ConfAsset.HOST + "/ysearch?q=' + encodeURIComponent(title)",
			"    + '&token=' + encodeURIComponent(category || '0'));",
			"  window.vbrowser.httpGet('vid_mate_youtubesearch_done()');",
			"}",
			"function vid_mate_youtubesearch_done() {",
			"  var text = window.vbrowser.getHttpRes();",
			"  if (text) window.vbrowser.setSearchInfo(text);",
			"  else window.vbrowser.setVideoError('search', 'no reply');",
			"}");
}
