package com.calbelio.vdownloader.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.astudio.autil.VDUtil;
import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.BasePage;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.browser.Regions;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.download.service.DownloadHost;
import com.calbelio.vdownloader.download.downloadex.DownloadExPage;
import com.calbelio.vdownloader.nav.editor.NavEditPage;
import com.calbelio.vdownloader.ninegame.NineGamePage;
import com.calbelio.vdownloader.search.SearchPage;
import com.calbelio.vdownloader.settings.SettingPage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Catalogue;
import server.DownloadHandlers;
import server.StubServer;

/** The home screen (HomePage) and the rules its tabs rest on. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @After
    public void fullMode() {
        VDUtil.setUnLockingMode(true);
    }

    /** The titles of the tab strip, in order. */
    static List<String> tabTitles(MainActivity main) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs_home)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    /** Draws the window once, as each frame does, which moves the drawer's slide along. */
    static boolean drawn(View view) {
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        return true;
    }

    static ViewPager pager(MainActivity main) {
        return (ViewPager) main.findViewById(R.id.vp_home);
    }

    /** The back key, once the page on top has slid in. */
    public static void back(MainActivity main) {
        AppStart.idle(400);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppStart.idle(400);
    }

    @Test
    public void theHomeScreenShowsTheServersTabsAndItsHeaderButtonsOpenTheirPages() {
        MainActivity main = DownloadHost.launch();
        HomePage home = main.getHomeHelper();
        Dialog location = AppStart.latestDialog();
        location.findViewById(R.id.btnOK).performClick();

        // Worldwide: home.json's tabs less the ones the region hides, one page each.
        assertEquals(Arrays.asList("Home", "Video", "Top", "Music", "Category", "Apps"), tabTitles(main));
        assertEquals(6, pager(main).getAdapter().getCount());
        // The search hint: one of the server's hot keywords (the catalogue's titles).
        Set<String> titles = new HashSet<>();
        for (Catalogue.Video v : StubServer.running().catalogue.videos) {
            titles.add(v.title);
        }
        for (Catalogue.Movie m : StubServer.running().catalogue.movies) {
            titles.add(m.title);
        }
        TextView hint = (TextView) main.findViewById(R.id.tvSearch);
        assertTrue(AppStart.until(() -> titles.contains(hint.getText().toString()), 5000));

        // The drawer holds the side menu.
        main.findViewById(R.id.btnMenu).performClick();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.dlyt_home);
        View window = main.getWindow().getDecorView();
        assertTrue(AppStart.until(() -> drawn(window) && drawer.isDrawerOpen(Gravity.LEFT), 3000));
        assertNotNull(main.findViewById(R.id.flyt_left_drawer).findViewById(R.id.btn_user_login));
        home.goBack();
        assertTrue(AppStart.until(() -> drawn(window) && !drawer.isDrawerOpen(Gravity.LEFT), 3000));

        // With the home tab shown the header has the site grid, not the game store.
        assertEquals(View.GONE, main.findViewById(R.id.lay_game).getVisibility());
        main.findViewById(R.id.lay_earth).performClick();
        assertTrue(BasePage.top() instanceof NavEditPage);
        back(main);
        main.findViewById(R.id.laySearch).performClick();
        AppStart.idle(300);
        assertTrue(BasePage.top() instanceof SearchPage);
        back(main);
        assertTrue(home.isTop());

        // A download started anywhere shows in the badge.
        TextView badge = (TextView) main.findViewById(R.id.tv_download_num);
        assertEquals(View.GONE, badge.getVisibility());
        DownloadHandlers.closeGate();
        try {
            DownloadClient.getInstance().createTask(DownloadHost.base() + "/media/gated/home.mp4", "home.mp4", null,
                    "video", null, null);
            assertTrue(AppStart.until(() -> badge.getVisibility() == View.VISIBLE, 5000));
            assertEquals("1", badge.getText().toString());
            main.findViewById(R.id.lay_download).performClick();
            assertTrue(BasePage.top() instanceof DownloadExPage);
        } finally {
            DownloadHandlers.openGate();
        }
    }

    @Test
    public void theOtherModeOfTheGateShowsTheBrowserAsTheOnlyTab() {
        VDUtil.setUnLockingMode(false);
        MainActivity main = AppStart.launch();

        assertEquals(View.GONE, main.findViewById(R.id.tabs_home).getVisibility());
        assertEquals(1, pager(main).getAdapter().getCount());
        assertEquals("h_browser", main.getHomeHelper().currentTag());
        assertTrue(main.getHomeHelper().fragments.get(0) instanceof BrowserFragment);
        assertEquals("Enter Page URL/address", ((TextView) main.findViewById(R.id.tvSearch)).getText().toString());
        AppStart.idle(500);
        assertNull(AppStart.latestDialog());
    }

    @Test
    public void theLocationDialogShowsOnceOutsideIndiaAndChangeOpensTheSettings() {
        MainActivity main = AppStart.launch();
        Dialog dialog = AppStart.latestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.txtTitle)).getText().toString().contains("Worldwide"));
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(BasePage.top() instanceof SettingPage);

        AppStart.newProcess();
        AppStart.launch();
        AppStart.idle(300);
        Dialog latest = AppStart.latestDialog();
        assertTrue(latest == dialog || latest.findViewById(R.id.txtTitle) == null);
    }

    @Test
    public void openTabMapsShortNamesAndTheGameStoreShowsWhereTheHomeTabIsHidden() {
        Regions.set("MX", "mx");
        MainActivity main = AppStart.launch();
        HomePage home = main.getHomeHelper();
        List<String> tabs = tabTitles(main);
        assertFalse(tabs.contains("Home"));

        home.openTab("video");
        assertEquals(tabs.indexOf("Video"), pager(main).getCurrentItem());
        assertEquals("h_video", home.currentTag());
        home.openTab("h_apps");
        assertEquals("h_apps", home.currentTag());
        home.openTab("fullmovie");
        home.openTab("ranking");
        assertEquals("h_apps", home.currentTag());

        assertEquals(View.GONE, main.findViewById(R.id.lay_earth).getVisibility());
        main.findViewById(R.id.lay_game).performClick();
        assertTrue(BasePage.top() instanceof NineGamePage);
    }

    @Test
    public void aListedTabTheAppHasNoPageForLeavesTabsAndPagesInLine() {
        AppStart.application();
        Catalogue catalogue = StubServer.running().catalogue;
        Catalogue.DataFile shipped = catalogue.dataFiles.get("home.json");
        try {
            catalogue.dataFiles.put("home.json", new Catalogue.DataFile(shipped.id,
                    "{\"data\":[{\"name\":\"Home\",\"tag\":\"h_home\"},{\"name\":\"Discover\",\"tag\":\"h_discover\"},"
                            + "{\"name\":\"New\",\"tag\":\"h_new\"},{\"name\":\"Top\",\"tag\":\"h_hotvideo\"},"
                            + "{\"name\":\"Category\",\"tag\":\"h_hotcategory\"}]}",
                    shipped.time + 1));
            AppStart.launch();
            Catalogue c = catalogue;
            assertTrue(AppStart.until(() -> c.writes("update_get").stream()
                    .anyMatch(w -> "home.json".equals(w.get("u_type"))), 10000));
            AppStart.idle(1000);

            AppStart.newProcess();
            MainActivity main = AppStart.launch();
            HomePage home = main.getHomeHelper();
            assertEquals(Arrays.asList("Home", "Top", "Category"), tabTitles(main));
            assertEquals(3, pager(main).getAdapter().getCount());
            assertEquals(3, home.fragments.size());
            home.openTab("ranking");
            assertEquals("h_home", home.currentTag());
            pager(main).setCurrentItem(2);
            assertEquals("h_hotcategory", home.currentTag());
            assertNotNull(home.fragments.get(2).getView());
        } finally {
            catalogue.dataFiles.put("home.json", shipped);
        }
    }
}
