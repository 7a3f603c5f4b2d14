package com.calbelio.vdownloader.recommend.tvshow;

import static com.calbelio.vdownloader.recommend.RecommendScreens.page;
import static com.calbelio.vdownloader.recommend.RecommendScreens.rows;
import static com.calbelio.vdownloader.recommend.RecommendScreens.tapItem;
import static com.calbelio.vdownloader.recommend.RecommendScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.home.HomePageTest;
import com.calbelio.vdownloader.recommend.RecommendScreens;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** The TV show tab, its filter page and the series page. */
@RunWith(RobolectricTestRunner.class)
public class TvShowTest {

    static MainActivity openTvShows() {
        MainActivity main = RecommendScreens.openTab("TV Shows");
        ListView genres = (ListView) main.findViewById(R.id.lvTvshowEx);
        assertTrue(AppStart.until(() -> genres.getAdapter() != null && genres.getAdapter().getCount() > 1, 10000));
        return main;
    }

    static List<String> rowTitles(MainActivity main) {
        List<String> titles = new ArrayList<>();
        for (View row : rows((ListView) main.findViewById(R.id.lvTvshowEx))) {
            TextView title = (TextView) row.findViewById(R.id.tvItemName);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    static View row(MainActivity main, String title) {
        for (View row : rows((ListView) main.findViewById(R.id.lvTvshowEx))) {
            TextView t = (TextView) row.findViewById(R.id.tvItemName);
            if (t != null && t.getText().toString().equals(title)) {
                return row;
            }
        }
        throw new AssertionError("no row " + title + " in " + rowTitles(main));
    }

    @Test
    public void theSeriesPageShowsEpisodesAndRowsPlaysAndASubscriptionShowsOnTheTab() {
        MainActivity main = openTvShows();
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.headerLay)).getChildCount());
        assertFalse(rowTitles(main).contains("My TvShows"));

        tapItem((GridView) row(main, "Drama").findViewById(R.id.gvItem), 0);
        TvShowDetailPage detail = page(TvShowDetailPage.class);
        ListView episodes = (ListView) detail.findView(R.id.lv_tvshow);
        assertTrue(AppStart.until(() -> episodes.getAdapter() != null
                && detail.findView(R.id.llyt_tvshow_like).getVisibility() == View.VISIBLE, 10000));
        assertEquals("Family Kitchen", ((TextView) detail.findView(R.id.tv_tvshow_name)).getText().toString());
        assertEquals("Channel\uff1aStar Channel", ((TextView) detail.findView(R.id.tv_tvshow_channel)).getText().toString());
        assertEquals(6, episodes.getAdapter().getCount());
        assertEquals(Arrays.asList("6-1"), texts(detail.findView(R.id.llyt_tvshow_tab)));
        assertTrue(texts(detail.findView(R.id.llyt_tvshow_like_main)).contains("Mystery Valley"));

        // Playing an episode opens the player's dialog and records the series in the history.
        Dialog before = AppStart.latestDialog();
        tapItem(episodes, 0);
        assertNotSame(before, AppStart.latestDialog());
        assertTrue(AppStart.until(() -> StubServer.running().catalogue.writes("url_history_set_tvshow").stream()
                .anyMatch(w -> "se1".equals(w.get("series_id"))), 5000));
        AppStart.latestDialog().dismiss();

        // Subscribing puts the series in the tab's "My TvShows" row.
        Button subscribe = (Button) detail.findView(R.id.btn_subscribe);
        assertEquals("Subscribe", subscribe.getText().toString());
        subscribe.performClick();
        assertEquals("Subscribed", subscribe.getText().toString());
        assertEquals("My TvShows", rowTitles(main).get(0));
        HomePageTest.back(main);
        GridView mine = (GridView) row(main, "My TvShows").findViewById(R.id.gvItem);
        assertTrue(texts(mine.getAdapter().getView(0, null, mine)).contains("Family Kitchen"));
    }

    @Test
    public void theFilterPageShowsTheShowsPassingTheChosenConditions() {
        MainActivity main = openTvShows();
        main.findViewById(R.id.btn_tvshow_filter).performClick();
        TvShowFilterPage filter = page(TvShowFilterPage.class);
        ListView groups = (ListView) filter.findView(R.id.lvFilterList);
        assertTrue(AppStart.until(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 2, 10000));
        filter.findView(R.id.btnFilterSubmit).performClick();
        GridView grid = (GridView) filter.findView(R.id.gvTvshowList);
        assertTrue(AppStart.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() >= 3, 10000));

        // A genre's "view all" lists that genre's shows.
        HomePageTest.back(main);
        row(main, "Comedy").findViewById(R.id.llyt_item_more).performClick();
        TvShowFilterPage comedy = page(TvShowFilterPage.class);
        GridView shows = (GridView) comedy.findView(R.id.gvTvshowList);
        assertTrue(AppStart.until(() -> shows.getAdapter() != null && shows.getAdapter().getCount() >= 1, 10000));
        assertTrue(texts(shows.getAdapter().getView(0, null, shows)).contains("Campus Days"));
    }
}
