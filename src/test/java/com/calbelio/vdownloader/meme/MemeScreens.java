package com.calbelio.vdownloader.meme;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.HomeTabManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

import server.Catalogue;
import server.StubServer;

/**
 * The app started with the settings' meme mode on (HomeTabManager then shows the meme tab in
 * every region), the meme tab opened from the home page's tab strip, and the user's gestures on
 * its screens.
 */
final class MemeScreens {
    private MemeScreens() {
    }

    /**
     * Meme mode is a setting that takes effect at the next start, when AppSettings builds the
     * region's tab set; Robolectric keeps AppSettings between tests, so the tab set is built here
     * as that start builds it.
     */
    static MainActivity launch() {
        AppStart.application();
        // Robolectric keeps AppSettings, and with it the app's folders, between tests: the reply
        // cache and the saved pictures of an earlier test are cleared, as on a fresh install.
        for (String dir : new String[] { "gPathCatch", "gPathImage" }) {
            java.io.File[] files = new java.io.File(AppSettings.getSetting(dir)).listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                files[i].delete();
            }
        }
        // The server keeps what earlier tests uploaded; this install has uploaded nothing.
        catalogue().memes.removeIf(m -> catalogue().uploads.containsKey(m.id));
        AppSettings.setBoolean("meme_mode", true);
        HomeTabManager region = new HomeTabManager();
        region.initRegion(RuntimeEnvironment.getApplication());
        try {
            Field store = AppSettings.class.getDeclaredField("store");
            store.setAccessible(true);
            store.set(null, region);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return AppStart.launch();
    }

    /** Taps "Meme" on the home page's tab strip and waits for its first page, banners and tags. */
    static MemeFragment openMemeTab(MainActivity main) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.getHomeHelper().findView(R.id.tabs_home)).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            if ("Meme".contentEquals(((TextView) strip.getChildAt(i)).getText())) {
                strip.getChildAt(i).performClick();
            }
        }
        AppStart.idle(100);
        MemeFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MemeFragment) {
                tab = (MemeFragment) f;
            }
        }
        if (tab == null) {
            throw new AssertionError("no meme tab on the home page");
        }
        final MemeFragment shown = tab;
        AppStart.until(() -> !shown.memes.isEmpty() && shown.notices != null && shown.tagLayout.getChildCount() > 0,
                10000);
        settle(shown.getView());
        return shown;
    }

    static Catalogue catalogue() {
        return StubServer.running().catalogue;
    }

    /** The ids of the server's memes of a list type as url_meme_list orders them. */
    static List<String> serverOrder(String type) {
        List<Catalogue.Meme> memes = new ArrayList<Catalogue.Meme>();
        String client = AppSettings.getSetting("clientid");
        for (Catalogue.Meme m : catalogue().memes) {
            if (!m.deleted && (!type.equals("mymeme") || m.token.equals(client))) {
                memes.add(m);
            }
        }
        if (type.equals("hot")) {
            memes.sort(Comparator.comparingInt((Catalogue.Meme m) -> m.likes.get()).reversed());
        } else {
            memes.sort(Comparator.comparingLong((Catalogue.Meme m) -> m.created).reversed());
        }
        List<String> ids = new ArrayList<String>();
        for (Catalogue.Meme m : memes) {
            ids.add(m.id);
        }
        return ids;
    }

    static List<String> ids(List<MemeItem> memes) {
        List<String> ids = new ArrayList<String>();
        for (MemeItem m : memes) {
            ids.add(m.getId());
        }
        return ids;
    }

    /** Lays the window out again and lets the main looper run. */
    static void settle(View v) {
        v.getRootView().requestLayout();
        AppStart.idle(100);
    }

    /** Taps the grid cell of the item at the index (three to a row under the list's header). */
    static void tapCell(ListView list, int index) {
        int position = list.getHeaderViewsCount() + index / 3;
        list.setSelection(position);
        settle(list);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        int[] cells = { R.id.img_0, R.id.img_1, R.id.img_2 };
        row.findViewById(cells[index % 3]).performClick();
        AppStart.idle(400);
    }

    /** A finger drag on the view, in its own coordinates, in steps. */
    static void drag(View v, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10,
                    y0 + (y1 - y0) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** A tap on the view at (x, y) of its own coordinates. */
    static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The server's tags, most used first, as url_meme_recommend_tag and the banners order them. */
    static List<String> serverTags() {
        final java.util.Map<String, Integer> counts = new java.util.LinkedHashMap<String, Integer>();
        for (String t : catalogue().memeTags) {
            counts.put(t, 0);
        }
        for (Catalogue.Meme m : catalogue().memes) {
            if (!m.deleted) {
                for (String t : m.tags) {
                    counts.merge(t, 1, Integer::sum);
                }
            }
        }
        List<String> tags = new ArrayList<String>(counts.keySet());
        tags.sort(Comparator.comparingInt((String t) -> counts.get(t)).reversed());
        return tags;
    }

    /**
     * Pulls the list down. The pull shows the spinner; the call of the refresh listener that ends
     * the spinner's slide-in is made by View.onAnimationEnd of its circle, which only a real
     * drawing pass makes: the listener is called here as that end calls it.
     */
    static void pullToRefresh(android.support.v4.widget.SwipeRefreshLayout layout) {
        drag(layout, layout.getWidth() / 2, 20, layout.getWidth() / 2, 20 + layout.getHeight() * 3 / 4);
        AppStart.idle(300);
        if (!layout.isRefreshing()) {
            throw new AssertionError("the pull did not start a refresh");
        }
        try {
            Field f = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Flings up the list, to its end (or down, to its start), letting it settle. */
    static void fling(ListView list, boolean toEnd) {
        float low = list.getHeight() - 10;
        for (int i = 0; i < 3; i++) {
            drag(list, list.getWidth() / 2, toEnd ? low : 10, list.getWidth() / 2, toEnd ? 10 : low);
            AppStart.idle(1500);
        }
    }

    /** A small PNG file in the app's cache folder. */
    static java.io.File picture(String name, int w, int h, int color) throws Exception {
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888);
        bmp.eraseColor(color);
        java.io.FileOutputStream out = new java.io.FileOutputStream(file);
        bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** Uploads a picture with a tag as the post screen does; returns the new meme's id. */
    static String upload(String tag) throws Exception {
        final String[] reply = new String[1];
        com.calbelio.vdownloader.network.ApiRequest api = new com.calbelio.vdownloader.network.ApiRequest();
        api.setup("url_meme_upload", 0, r -> {
            reply[0] = r;
            return false;
        });
        api.params.addParam("uid", "");
        api.params.addParam("uploader", "");
        api.params.addParam("tag", tag);
        api.upload(picture("pic.png", 30, 20, 0xFF3366CC));
        AppStart.until(() -> reply[0] != null, 5000);
        return new org.json.JSONObject(reply[0]).getJSONObject("data").getString("id");
    }

    /** The body the server gives for a URL. */
    static byte[] get(String url) throws Exception {
        java.io.InputStream in = new java.net.URL(url).openStream();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** Uploads pictures until the server holds at least n memes. */
    static void uploadUntil(int n) throws Exception {
        while (serverOrder("new").size() < n) {
            upload("funny");
        }
    }

    /** The first WebView in the view tree, or null. */
    static android.webkit.WebView webView(View v) {
        if (v instanceof android.webkit.WebView) {
            return (android.webkit.WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
