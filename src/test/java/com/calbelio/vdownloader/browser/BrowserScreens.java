package com.calbelio.vdownloader.browser;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.BasePage;
import com.calbelio.vdownloader.MainActivity;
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
     * for the page: its title and its video elements, read from the page the server serves.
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
                    .compile("<video[^>]*poster=\"([^\"]*)\"[^>]*src=\"([^\"]*)\"").matcher(html);
            String poster = null;
            while (video.find()) {
                String src = new java.net.URL(url, video.group(2)).toString();
                poster = poster != null ? poster : new java.net.URL(url, video.group(1)).toString();
                String id = src.replaceAll("^.*/", "").replaceAll("\\..*$", "");
                files.put(new org.json.JSONObject().put("f_id", "watch_" + id + "_sd").put("title", title + " (MP4)")
                        .put("url", src).put("format", "mp4").put("quality", "sd").put("length", "0")
                        .put("referer", pageUrl));
            }
            return new org.json.JSONObject().put("title", title).put("duration", "0")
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
