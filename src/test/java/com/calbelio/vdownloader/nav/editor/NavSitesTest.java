package com.calbelio.vdownloader.nav.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.BasePage;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.browser.BrowserScreens;
import com.calbelio.vdownloader.browser.PageWebView;
import com.calbelio.vdownloader.db.NavDatabase;
import com.calbelio.vdownloader.nav.NavSite;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The video-site tab: the server's sites, drag to reorder, and adding a site from the list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageWebView.class)
public class NavSitesTest {

    @Test
    public void sitesTabShowsServerSitesReordersByDragAndAddsAListedSite() {
        MainActivity main = BrowserScreens.launch("MX", "mx");
        NavEditFragment tab = NavScreens.openSitesTab(main);
        // The bundled list shows first; url_check_nav finds it older and url_get_nav replaces it,
        // most liked first and only the sites the server shows.
        BrowserScreens.await("the server's sites", () -> NavScreens.names(tab).equals(List.of("Videos", "Cricket", "News")));

        // Long press on Videos, drag it over News and let go.
        DragReorderGridView grid = tab.gridView;
        layout(main);
        View first = grid.getChildAt(0);
        View third = grid.getChildAt(2);
        touch(grid, MotionEvent.ACTION_DOWN, first);
        grid.getOnItemLongClickListener().onItemLongClick(grid, first, 0, 0);
        assertEquals(View.VISIBLE, tab.cancelButton.getVisibility());
        touch(grid, MotionEvent.ACTION_MOVE, third);
        touch(grid, MotionEvent.ACTION_UP, third);
        assertEquals(List.of("Cricket", "News", "Videos"), NavScreens.names(tab));
        NavSite moved = NavDatabase.getInstance(main).findNav("n5");
        assertEquals(3.5f, moved.getUserRank(), 0.001f); // after News, whose rank is 3
        tab.cancelButton.performClick();

        // The trailing "add" cell opens the site list: hidden sites first, then the shown ones.
        BrowserScreens.tapItem(grid, 3);
        NavEditPage2 list = (NavEditPage2) BasePage.top();
        ListView rows = (ListView) list.findView(R.id.listview);
        View recipes = rows.getAdapter().getView(0, null, rows);
        assertEquals("Recipes", ((TextView) recipes.findViewById(R.id.item_name)).getText().toString());
        int likes = likesOnServer("n3");
        BrowserScreens.await("the like count of url_get_site", () -> (likes + " Likes")
                .equals(((TextView) recipes.findViewById(R.id.item_num)).getText().toString()));
        Button add = (Button) recipes.findViewById(R.id.item_btn);
        assertEquals("ADD", add.getText().toString());
        add.performClick();

        assertEquals("OPEN", add.getText().toString());
        BrowserScreens.await("url_add_nav on the server", () -> likesOnServer("n3") == likes + 1);
        List<Map<String, String>> writes = BrowserScreens.catalogue().writes("url_add_nav");
        Map<String, String> sent = writes.get(writes.size() - 1);
        assertEquals("n3", sent.get("code"));
        // The grid reloads from the database, the added site last.
        BrowserScreens.await("the grid with the added site",
                () -> NavScreens.names(tab).equals(List.of("Cricket", "News", "Videos", "Recipes")));
    }

    static int likesOnServer(String code) {
        return BrowserScreens.catalogue().navSite(code).likes.get();
    }

    static void layout(MainActivity main) {
        main.getWindow().getDecorView().requestLayout();
        AppStart.idle(100);
    }

    static void touch(View grid, int action, View cell) {
        long t = SystemClock.uptimeMillis();
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        grid.dispatchTouchEvent(e);
        e.recycle();
        AppStart.idle(50);
    }
}
