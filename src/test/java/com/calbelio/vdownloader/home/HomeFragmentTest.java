package com.calbelio.vdownloader.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.BasePage;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.browser.Regions;
import com.calbelio.vdownloader.nav.editor.NavEditPage;
import com.calbelio.vdownloader.utils.Prefs;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home tab (HomeFragment): the site grid and the recommendation feed. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /** The first titles of the feed's sections, in order. */
    static List<String> sections(MainActivity main) {
        ViewGroup feed = (ViewGroup) main.findViewById(R.id.llyt_home_recommend);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < feed.getChildCount(); i++) {
            TextView title = (TextView) feed.getChildAt(i).findViewById(R.id.tv_hr_title1);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    static View section(MainActivity main, String title) {
        ViewGroup feed = (ViewGroup) main.findViewById(R.id.llyt_home_recommend);
        for (int i = 0; i < feed.getChildCount(); i++) {
            TextView t = (TextView) feed.getChildAt(i).findViewById(R.id.tv_hr_title1);
            if (t != null && t.getText().toString().equals(title)) {
                return feed.getChildAt(i);
            }
        }
        throw new AssertionError("no section " + title + " in " + sections(main));
    }

    static List<String> sites(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            names.add(((TextView) cell.findViewById(R.id.navItemName)).getText().toString());
        }
        return names;
    }

    /** Opens the home tab in India, where the movie, music and TV tabs show; the feed's first page shown. */
    public static MainActivity launchHome() {
        Regions.set("IN", "in");
        MainActivity main = AppStart.launch();
        assertTrue(AppStart.until(() -> sections(main).size() >= 2, 15000));
        return main;
    }

    static void scrollToEnd(MainActivity main) {
        View scroll = main.findViewById(R.id.sv_content);
        AppStart.idle(200);
        scroll.scrollTo(0, 100000);
    }

    @Test
    public void theHomeTabShowsTheServersSitesAndFeedPageByPage() throws Exception {
        MainActivity main = launchHome();

        // The sites: the bundled list first, then the server's once its update check answers.
        GridView grid = (GridView) main.findViewById(R.id.gv_home_nav);
        assertTrue(AppStart.until(() -> sites(grid).contains("Cricket"), 10000));
        assertFalse(sites(grid).contains("YouTube"));

        // Page 1: the videos (the first as the banner, three more listed until "more") and the movies.
        assertEquals(Arrays.asList("Trending videos", "Movies"), sections(main));
        View videos = section(main, "Trending videos");
        ListView list = (ListView) videos.findViewById(R.id.lv_hr);
        assertEquals(3, list.getAdapter().getCount());
        videos.findViewById(R.id.llyt_hrv_all).performClick();
        assertEquals(5, list.getAdapter().getCount());
        GridView movies = (GridView) section(main, "Movies").findViewById(R.id.gv_hr);
        assertEquals(5, movies.getAdapter().getCount());
        assertEquals(View.GONE, section(main, "Movies").findViewById(R.id.cm_change).getVisibility());

        // Endless scroll: the bottom brings the next pages, until the server says "0".
        scrollToEnd(main);
        assertTrue(AppStart.until(() -> sections(main).size() == 4, 10000));
        assertEquals(Arrays.asList("Trending videos", "Movies", "Music", "TV shows"), sections(main));
        scrollToEnd(main);
        assertTrue(AppStart.until(() -> sections(main).size() == 5, 10000));
        assertEquals("More videos", sections(main).get(4));
        scrollToEnd(main);
        AppStart.idle(500);
        assertEquals(5, sections(main).size());

        // Pull to refresh starts over from page 1 and stores the time it asked at.
        SwipeRefreshLayout pull = (SwipeRefreshLayout) main.findViewById(R.id.pullRefreshLayout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        assertTrue(AppStart.until(() -> sections(main).size() == 2, 10000));
        assertFalse(Prefs.getString("key_home_refresh_time").isEmpty());
        assertFalse(pull.isRefreshing());

        // "More" under the movies switches to the movie tab.
        section(main, "Movies").findViewById(R.id.cm_more).performClick();
        assertEquals("h_movie", main.getHomeHelper().currentTag());
    }

    @Test
    public void aSiteOpensInTheBrowserAndMoreSitesOpensTheSiteEditor() {
        MainActivity main = AppStart.launch();
        GridView grid = (GridView) main.findViewById(R.id.gv_home_nav);
        assertTrue(AppStart.until(() -> sites(grid).contains("Cricket"), 10000));

        main.findViewById(R.id.llyt_home_nav_more).performClick();
        assertTrue(BasePage.top() instanceof NavEditPage);
        HomePageTest.back(main);

        int cricket = sites(grid).indexOf("Cricket");
        grid.performItemClick(grid.getAdapter().getView(cricket, null, grid), cricket, cricket);
        AppStart.idle(500);
        assertTrue(BasePage.top().getClass().getName(), BasePage.top().getClass().getName().contains("browser"));
    }
}
