package com.calbelio.vdownloader.ninegame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.BasePage;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.browser.Regions;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.download.service.DownloadHost;
import com.calbelio.vdownloader.nineapps.StoreScreens;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StoreHandlers;

/** The game store page opened from the home header's game button. */
@RunWith(RobolectricTestRunner.class)
public class GameStoreTest {

    /** The game list of the sort order (1 new, 2 top, 3 trending) once its first page shows. */
    static GameListFragment list(MainActivity main, int type) {
        GameListFragment[] found = new GameListFragment[1];
        AppStart.until(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof GameListFragment && ((GameListFragment) f).type == type
                        && ((GameListFragment) f).adapter != null) {
                    found[0] = (GameListFragment) f;
                }
            }
            return found[0] != null;
        }, 8000);
        return found[0];
    }

    /**
     * In a region whose header shows the game button (Mexico), it opens the store on its top
     * games; the NEW tab lists the newest, a row opens the game's page and Download saves it.
     */
    @Test
    public void gameButtonOpensTheStoreAndItsGamesDownload() throws Exception {
        AppStart.application();
        Regions.set("MX", "mx");
        MainActivity main = DownloadHost.launch();
        main.getHomeHelper().findView(R.id.lay_game).performClick();
        AppStart.idle(300);
        NineGamePage page = (NineGamePage) BasePage.top();
        GameListFragment top = list(main, 2);
        assertEquals(3, top.adapter.getCount());
        View first = StoreScreens.row(top.listView, 0);
        assertEquals("Street Racer", StoreScreens.text(first, R.id.item_name));
        assertEquals("88000 Ratings", StoreScreens.text(first, R.id.item_des1));
        assertTrue(StoreScreens.text(first, R.id.item_des2).startsWith("2.4 | 48.2M | "));

        ViewGroup strip = (ViewGroup) ((ViewGroup) page.findView(R.id.tabs_ninegame)).getChildAt(0);
        strip.getChildAt(0).performClick();
        GameListFragment newest = list(main, 1);
        assertEquals("Cricket Star", StoreScreens.text(StoreScreens.row(newest.listView, 0), R.id.item_name));
        assertEquals(0, page.currentPage);

        StoreScreens.tapRow(top.listView, 0);
        NineGameDetailPage detail = (NineGameDetailPage) BasePage.top();
        assertTrue(AppStart.until(() -> detail.detail != null, 8000));
        assertEquals("Street Racer", StoreScreens.text(detail.getRootView(), R.id.tvAppsName));
        assertEquals("88000  Ratings", StoreScreens.text(detail.getRootView(), R.id.tvAppsRating));
        assertEquals(3, ((LinearLayout) detail.findView(R.id.layAppsScreenshots)).getChildCount());

        detail.findView(R.id.btnAppDownload).performClick();
        assertEquals(main.getString(R.string.download_add), ShadowToast.getTextOfLatestToast());
        VideoTask task = DownloadClient.getInstance().activeTasks.get(0);
        assertEquals(DownloadHost.base() + "/media/apk/com.example.racer.apk", task.videoItem.getDownloadUrl());
        assertTrue(DownloadHost.awaitState(task, VideoTask.TaskState.DONE, 10000));
        assertArrayEquals(StoreHandlers.packageFile("com.example.racer"),
                Files.readAllBytes(new File(task.filePath).toPath()));
    }
}
