package com.calbelio.vdownloader.nineapps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.BasePage;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.download.service.DownloadHost;
import com.calbelio.vdownloader.search.SearchPage;
import com.calbelio.vdownloader.utils.AppSettings;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StoreHandlers;

/** The app store tab of the home page (lists, detail, screenshots, download, search). */
@RunWith(RobolectricTestRunner.class)
public class AppStoreTest {

    /** The Apps tab lists the featured apps, its strip switches to the apps and the games by rating. */
    @Test
    public void appsTabListsFeaturedAppsAndGames() {
        MainActivity main = StoreScreens.launchInIndia();
        AppListFragment featured = StoreScreens.openAppsTab(main);
        assertEquals(6, featured.adapter.getCount());
        View first = StoreScreens.row(featured.listView, 0);
        assertEquals("Cricket Star", StoreScreens.text(first, R.id.item_name));
        assertEquals("(120000)", StoreScreens.text(first, R.id.item_des1));
        assertEquals("65.0M | 4.1 | 2023-12-31", StoreScreens.text(first, R.id.item_des2));

        featured.getView().getRootView().findViewById(R.id.tvNAppsGames).performClick();
        AppListFragment games = StoreScreens.appList(main, "GAMES");
        assertEquals(3, games.adapter.getCount());
        assertEquals("Street Racer", StoreScreens.text(StoreScreens.row(games.listView, 0), R.id.item_name));
        main.findViewById(R.id.tvNAppsApps).performClick();
        AppListFragment apps = StoreScreens.appList(main, "APPS");
        assertEquals("Quick Notes", StoreScreens.text(StoreScreens.row(apps.listView, 0), R.id.item_name));
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_nine_apps)).getCurrentItem());

        // The header's search on this tab searches the store.
        main.getHomeHelper().findView(R.id.laySearch).performClick();
        AppStart.idle(300);
        SearchPage search = (SearchPage) BasePage.top();
        ((EditText) search.findView(R.id.searchEt)).setText("Racer");
        search.findView(R.id.btnSearch).performClick();
        ListView found = (ListView) search.findView(R.id.vpSearch).findViewById(R.id.lvSearchTorrent);
        assertTrue(AppStart.until(() -> found.getAdapter() != null && found.getAdapter().getCount() > 1, 8000));
        assertEquals("Street Racer", StoreScreens.text(StoreScreens.row(found, 1), R.id.item_name));
    }

    /** A list the server fails shows the network error, its spinner gone. */
    @Test
    public void aListTheServerFailsShowsTheNetworkError() {
        MainActivity main = StoreScreens.launchInIndia();
        String featured = AppApi.featuredUrl;
        AppApi.featuredUrl = DownloadHost.base() + "/9apps/none.json";
        try {
            main.findViewById(R.id.tabs_home).findViewWithTag("h_apps").performClick();
            assertTrue(AppStart.until(() -> main.getString(R.string.network_error)
                    .equals(ShadowToast.getTextOfLatestToast()), 8000));
        } finally {
            AppApi.featuredUrl = featured;
        }
        assertEquals(View.GONE, main.findViewById(R.id.vp_nine_apps).findViewById(R.id.loadingProgressBar)
                .getVisibility());
    }

    /**
     * A row opens the app's page with its screenshots; a screenshot opens full size at its place,
     * and Download hands the package to the download manager, which saves it (once).
     */
    @Test
    public void detailPageShowsScreenshotsAndDownloadsThePackage() throws Exception {
        MainActivity main = StoreScreens.launchInIndia();
        AppListFragment featured = StoreScreens.openAppsTab(main);
        StoreScreens.tapRow(featured.listView, 0);
        NineAppsDetailPage page = (NineAppsDetailPage) BasePage.top();
        assertTrue(AppStart.until(() -> page.appInfo != null, 8000));
        assertEquals("Cricket Star", StoreScreens.text(page.getRootView(), R.id.tvAppsName));
        assertEquals("120000  Ratings", StoreScreens.text(page.getRootView(), R.id.tvAppsRating));
        assertEquals("Sports", StoreScreens.text(page.getRootView(), R.id.tvAppsCat));
        // "New stadiums." is too short to fold, so its arrow is hidden.
        assertEquals(View.GONE, page.findView(R.id.ivAppsNew).getVisibility());
        LinearLayout shots = (LinearLayout) page.findView(R.id.layAppsScreenshots);
        assertEquals(3, shots.getChildCount());

        shots.getChildAt(2).performClick();
        AppStart.idle(300);
        ScreenshotViewerPage viewer = (ScreenshotViewerPage) BasePage.top();
        assertEquals(2, ((ViewPager) viewer.findView(R.id.vpAppImage)).getCurrentItem());
        viewer.findView(R.id.btnBack).performClick();
        AppStart.idle(600);
        assertTrue(page.isTop());

        page.findView(R.id.btnAppDownload).performClick();
        assertEquals(main.getString(R.string.download_add), ShadowToast.getTextOfLatestToast());
        VideoTask task = DownloadClient.getInstance().activeTasks.get(0);
        assertEquals(DownloadHost.base() + "/9apps/jump/down/com.example.cricket/app?app=919&iawsid="
                + AppSettings.getSetting("clientid") + "0000", task.videoItem.getDownloadUrl());
        page.findView(R.id.btnAppDownload).performClick();
        assertEquals("Task exist", ShadowToast.getTextOfLatestToast());
        assertTrue(DownloadHost.awaitState(task, VideoTask.TaskState.DONE, 10000));
        assertArrayEquals(StoreHandlers.packageFile("com.example.cricket"),
                Files.readAllBytes(new File(task.filePath).toPath()));
    }
}
