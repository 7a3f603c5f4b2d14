package com.calbelio.vdownloader.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.BasePage;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.browser.download.AnalyticsGetVideoDialog;
import com.calbelio.vdownloader.browser.tabs.MultiPageBrowser;
import com.calbelio.vdownloader.db.NavDatabase;
import com.calbelio.vdownloader.utils.AppSettings;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import server.Catalogue;
import server.StubServer;

/**
 * The app started in a region (see Regions) with the browser, nav and live-TV statics as a fresh
 * process has them, and the gestures and look-ups the tests of these areas share.
 */
public final class BrowserScreens {
    private BrowserScreens() {
    }

    /** Starts the app in the location (IN, MX, ALL...) on a SIM of the country. */
    public static MainActivity launch(String location, String simCountry) {
        AppStart.application();
        fresh();
        Regions.set(location, simCountry);
        // The device has room for downloads.
        org.robolectric.shadows.ShadowStatFs.registerStats(AppSettings.getSetting("gPathDonload"), 100000, 100000, 100000);
        // As the system does: the download service is bound for MainActivity's bind.
        return com.calbelio.vdownloader.download.service.DownloadHost.launch();
    }

    /** Robolectric keeps statics between the tests of one sandbox; a started process has none. */
    public static void fresh() {
        PageWebView.used.clear();
        FilterRegistry.instance = null;
        DnsClient.instance = null;
        MultiPageBrowser.setAdding(false);
        set(NavDatabase.class, "instance", null);
        set(AnalyticsGetVideoDialog.class, "instance", null);
        // Kept in memory only, so a new process has none.
        AppSettings.setSetting("nav_last_update_time", null);
    }

    /**
     * From the app's start: the video-site tab, a tap on News; its page loads and gets the
     * server's filter and scripts. Returns the tab's WebView.
     */
    public static WebViewE pageWithFilter() {
        MainActivity main = launch("MX", "mx");
        com.calbelio.vdownloader.nav.editor.NavEditFragment sites =
                com.calbelio.vdownloader.nav.editor.NavScreens.openServerSites(main);
        com.calbelio.vdownloader.nav.editor.NavScreens.tapSite(sites, "News");
        BrowserPage tab = currentTab();
        PageWebView.finishLoad(tab.webView, base() + "/site/n1", "News");
        await("the server's filter", () -> tab.urlFilter != null);
        await("the server's scripts",
                () -> com.calbelio.vdownloader.data.DataManager.getInstance().getScript("watch") != null);
        PageWebView.call(tab.webView, "vbrowser", "jsInside");
        return tab.webView;
    }

    /**
     * From the app's start: the video-site tab, a tap on News, then on the page's link to the
     * video; the page loads, the server's filter and scripts are injected and the check script
     * reports a video.
     */
    public static BrowserPage watchPage(String videoId) {
        pageWithFilter();
        BrowserPage tab = currentTab();
        String page = base() + "/watch/" + videoId;
        int before = PageWebView.loaded(tab.webView, "javascript:if (typeof(jsinside").size();
        shadowOf(tab.webView).getWebViewClient().shouldOverrideUrlLoading(tab.webView, page);
        PageWebView.finishLoad(tab.webView, page, "");
        // The page is asked whether the scripts are in (a new document has none).
        assertTrue(PageWebView.loaded(tab.webView, "javascript:if (typeof(jsinside").size() > before);
        PageWebView.call(tab.webView, "vbrowser", "jsInside");
        assertEquals("javascript:vid_mate_check();", PageWebView.of(tab.webView).getLastLoadedUrl());
        PageWebView.call(tab.webView, "vbrowser", "setCanDownload", true);
        await("the download button", () -> tab.findView(R.id.layoutDownload).getVisibility() == View.VISIBLE);
        return tab;
    }

    /** The watch page's download button, and the format dialog of the script's report. */
    public static Dialog formatDialog(String videoId) {
        BrowserPage tab = watchPage(videoId);
        tab.findView(R.id.btnDownload).performClick();
        PageWebView.call(tab.webView, "vbrowser", "setVideoInfo",
                scriptPlaylist(base() + "/watch/" + videoId));
        return AppStart.latestDialog();
    }

    /**
     * From the app's start: a script of the News page has the video's page parsed off screen
     * (window.vbrowser.analysis, as the video, music and retry screens do through MainActivity);
     * the page loads hidden, its script reports the playlist and DownloadDialog shows its formats.
     */
    public static Dialog offScreenFormats(String videoId) throws Exception {
        WebViewE page = pageWithFilter();
        String watch = base() + "/watch/" + videoId;
        PageWebView.call(page, "vbrowser", "analysis",
                new org.json.JSONObject().put("url", watch).put("extra", "").put("callBack", "vm_done").toString());
        await("the page in the hidden WebView", () -> PageWebView.loading(watch) != null);
        android.webkit.WebView hidden = PageWebView.loading(watch);
        PageWebView.finishLoad(hidden, watch, "");
        PageWebView.call(hidden, "vbrowser", "setVideoInfo", scriptPlaylist(watch));
        await("the formats", () -> AppStart.latestDialog().findViewById(R.id.lvDownload) != null);
        return AppStart.latestDialog();
    }

    /** The tab the browser shows. */
    public static BrowserPage currentTab() {
        MultiPageBrowser browser = (MultiPageBrowser) BasePage.top();
        try {
            Field tabs = MultiPageBrowser.class.getDeclaredField("tabs");
            tabs.setAccessible(true);
            return (BrowserPage) ((List<?>) tabs.get(browser)).get(browser.getCurrentTabIndex());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The playlist the "watch" page script (server data script_watch, with script_base) reports
     * for the page: its first video's id, its title and its video elements (with a sound track
     * apart: its 1080P stream and an MP3 of the sound), read from the page the server serves.
     */
    public static String scriptPlaylist(String pageUrl) {
        try {
            java.net.URL url = new java.net.URL(pageUrl);
            String html;
            try (java.io.InputStream in = url.openStream()) {
                html = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            }
            String title = match(html, "<title>([^<]*)</title>");
            org.json.JSONArray files = new org.json.JSONArray();
            java.util.regex.Matcher video = java.util.regex.Pattern
                    .compile("<video[^>]*poster=\"([^\"]*)\"[^>]*src=\"([^\"]*)\""
                            + "(?: data-hd=\"([^\"]*)\" data-audio=\"([^\"]*)\")?").matcher(html);
            String poster = null, first = null;
            while (video.find()) {
                String src = new java.net.URL(url, video.group(2)).toString();
                poster = poster != null ? poster : new java.net.URL(url, video.group(1)).toString();
                String id = src.replaceAll("^.*/", "").replaceAll("\\..*$", "");
                first = first != null ? first : id;
                files.put(new org.json.JSONObject().put("f_id", "watch_" + id + "_sd").put("title", title + " (MP4)")
                        .put("url", src).put("format", "mp4").put("quality", "sd").put("length", "0")
                        .put("referer", pageUrl));
                if (video.group(4) != null) {
                    String audio = new java.net.URL(url, video.group(4)).toString();
                    files.put(new org.json.JSONObject().put("f_id", "watch_" + id + "_1080p")
                            .put("title", title + " (1080P)").put("url", new java.net.URL(url, video.group(3)).toString())
                            .put("url_audio", audio).put("format", "mp4").put("quality", "1080p").put("length", "0")
                            .put("referer", pageUrl));
                    files.put(new org.json.JSONObject().put("f_id", "watch_" + id + "_mp3").put("title", title + " (MP3)")
                            .put("url", audio).put("format", "mp3").put("src_format", "m4a").put("quality", "mp3")
                            .put("length", "0").put("referer", pageUrl));
                }
            }
            return new org.json.JSONObject().put("id", first).put("title", title).put("duration", "0")
                    .put("picture_default", poster).put("files", files).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String match(String text, String regex) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(regex).matcher(text);
        return m.find() ? m.group(1) : null;
    }

    /** The download task (running or done) of the URL, or null. */
    public static com.calbelio.vdownloader.download.VideoTask taskOf(String url) {
        com.calbelio.vdownloader.download.DownloadClient client =
                com.calbelio.vdownloader.download.DownloadClient.getInstance();
        List<com.calbelio.vdownloader.download.VideoTask> all = new ArrayList<>(client.activeTasks);
        all.addAll(client.completedTasks);
        for (com.calbelio.vdownloader.download.VideoTask t : all) {
            if (url.equals(t.videoItem.getDownloadUrl())) {
                return t;
            }
        }
        return null;
    }

    public static Catalogue catalogue() {
        return StubServer.running().catalogue;
    }

    /** "http://127.0.0.1:PORT", the address the app reaches the stand-in server at. */
    public static String base() {
        return "http://" + StubServer.running().getAddress();
    }

    /** Waits (bounded) for the condition and fails with the message when it does not hold. */
    public static void await(String what, java.util.function.BooleanSupplier cond) {
        assertTrue("timed out waiting: " + what, AppStart.until(cond, 10000));
    }

    /** The shown views under root of the type, in tree order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(root, type, out);
        return out;
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), type, out);
            }
        }
    }

    /** The first shown TextView under root whose text is the text, or null. */
    public static TextView text(View root, String text) {
        for (TextView t : views(root, TextView.class)) {
            if (text.contentEquals(t.getText())) {
                return t;
            }
        }
        return null;
    }

    /** Taps the row (or cell) at the position as the list shows it. */
    public static void tapItem(AdapterView<?> list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        AppStart.idle(400);
    }

    public static void set(Class<?> cls, String name, Object value) {
        try {
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
