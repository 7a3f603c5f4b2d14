package com.calbelio.vdownloader.search;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.BasePage;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.browser.BrowserScreens;
import com.calbelio.vdownloader.browser.Regions;
import com.calbelio.vdownloader.download.service.DownloadHost;

import java.lang.reflect.Field;

/**
 * The app started on a device in India (the region whose search tabs are all shown), with this
 * area's in-memory stores as a fresh process has them; and the user's gestures on the search
 * screen.
 */
final class SearchScreens {
    private SearchScreens() {
    }

    /** The app on a device in India, with the download service bound as the system binds it. */
    static MainActivity launchInIndia() {
        AppStart.application();
        freshStores();
        BrowserScreens.fresh();
        Regions.set("IN", "in");
        return DownloadHost.launch();
    }

    /** Robolectric keeps statics between tests of one sandbox; a started app has none loaded. */
    static void freshStores() {
        set(SearchHistoryStore.class, "history", null);
    }

    /** Taps the home header's search box and returns the search screen it opens. */
    static SearchPage openFromHome(MainActivity main) {
        main.getHomeHelper().findView(R.id.laySearch).performClick();
        AppStart.idle(400);
        return (SearchPage) BasePage.top();
    }

    /** Touches the search box (which starts the suggestions) and types the text. */
    static void type(SearchPage page, String text) {
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0);
        page.searchInput.dispatchTouchEvent(down);
        page.searchInput.setText(text);
    }

    /** Waits until the list shows at least n rows. */
    static ListAdapter rows(AdapterView<?> list, int n) {
        AppStart.until(() -> list.getAdapter() != null && list.getAdapter().getCount() >= n, 8000);
        ((ViewGroup) list.getRootView()).requestLayout();
        AppStart.idle(50);
        return (ListAdapter) list.getAdapter();
    }

    /** Taps the row at the position as the list shows it. */
    static void tapRow(AdapterView<?> list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        AppStart.idle(400);
    }

    /** The address the first web view under the view last loaded (Robolectric loads none). */
    static String loadedUrl(View root) {
        if (root instanceof android.webkit.WebView) {
            return org.robolectric.Shadows.shadowOf((android.webkit.WebView) root).getLastLoadedUrl();
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                String url = loadedUrl(g.getChildAt(i));
                if (url != null) {
                    return url;
                }
            }
        }
        return null;
    }

    static void set(Class<?> cls, String name, Object value) {
        try {
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
