package com.calbelio.vdownloader.recommend;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.BasePage;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.browser.Regions;

import java.util.ArrayList;
import java.util.List;

/** Reaching the recommendation tabs as the user does, and reading what their lists show. */
public final class RecommendScreens {
    private RecommendScreens() {
    }

    /** Starts the app in India (where the movie, music and TV tabs show) and taps the tab titled so. */
    public static MainActivity openTab(String title) {
        Regions.set("IN", "in");
        MainActivity main = AppStart.launch();
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs_home)).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (((TextView) strip.getChildAt(i)).getText().toString().equals(title)) {
                strip.getChildAt(i).performClick();
                AppStart.idle(300);
                return main;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** Every text under the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String t = ((TextView) view).getText().toString();
            if (!t.isEmpty()) {
                out.add(t);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The row views of a list's adapter (laid out on their own), header rows left out. */
    public static List<View> rows(AdapterView<?> list) {
        List<View> rows = new ArrayList<>();
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, (ViewGroup) list);
            if (row != null) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** A tap on the list's item at the position (as the list reports it to its listener). */
    public static void tapItem(AdapterView<?> list, int position) {
        View row = ((ListAdapter) list.getAdapter()).getView(position, null, (ViewGroup) list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
    }

    /** Waits until the page on top is of the class, and has slid in. */
    @SuppressWarnings("unchecked")
    public static <T extends BasePage> T page(Class<T> cls) {
        assertTrue(cls.getSimpleName() + " on top, not " + BasePage.top(),
                AppStart.until(() -> cls.isInstance(BasePage.top()), 5000));
        AppStart.idle(400);
        return (T) BasePage.top();
    }

    /** Scrolls an AbsListView to its end, as a fling does. */
    public static void scrollToEnd(AbsListView list) {
        list.setSelection(list.getAdapter().getCount() - 1);
        AppStart.idle(200);
    }
}
