package com.calbelio.vdownloader.search;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.BasePage;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.favhis.ShareHelper;
import com.calbelio.vdownloader.favhis.HistoryManager;
import com.calbelio.vdownloader.utils.AppSettings;

import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Temporary: PNGs of the area's screens (not committed). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZzSearchShotsTest {
    static void shot(View v, String name) throws Exception {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
        Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/srch/shots/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void shots() throws Exception {
        MainActivity main = SearchScreens.launchInIndia();
        AppSettings.setSetting("youtube_search_mode", "1");
        SearchPage page = SearchScreens.openFromHome(main);
        SearchScreens.rows((android.widget.ListView) page.findView(R.id.lvSearchHot), 4);
        AppStart.idle(500);
        shot(page.getRootView(), "1_search_hot");
        SearchHistoryStore.addHistory("cats");
        SearchHistoryStore.addHistory("Rain Songs");
        SearchScreens.type(page, "Rain");
        AppStart.until(() -> ((android.widget.ListView) page.findView(R.id.lvSearchHistory)).getAdapter() != null
                && ((android.widget.ListView) page.findView(R.id.lvSearchHistory)).getAdapter().getCount() >= 2, 8000);
        AppStart.idle(300);
        shot(page.getRootView(), "2_search_suggest");
        ((ViewPager) page.findView(R.id.vpSearch)).setCurrentItem(Arrays.asList(page.visibleTypes).indexOf("YOUTUBE"));
        AppStart.idle(200);
        SearchScreens.type(page, "Goal");
        page.findView(R.id.btnSearch).performClick();
        AppStart.until(() -> page.youtubeFragment.videoAdapter != null, 8000);
        AppStart.idle(500);
        shot(page.getRootView(), "3_search_videos");
        ((ViewPager) page.findView(R.id.vpSearch)).setCurrentItem(Arrays.asList(page.visibleTypes).indexOf("MUSIC"));
        AppStart.idle(200);
        SearchScreens.type(page, "Rain");
        page.findView(R.id.btnSearch).performClick();
        AppStart.until(() -> page.musicFragment.albumAdapter != null && page.musicFragment.songAdapter != null, 8000);
        AppStart.idle(500);
        shot(page.getRootView(), "4_search_music");
        ((ViewPager) page.findView(R.id.vpSearch)).setCurrentItem(0);
        AppStart.idle(500);
        shot(page.getRootView(), "5_search_all");

        HistoryManager.addHistory("News", "http://news.example/");
        HistoryManager.addHistory("Recipes", "http://recipes.example/");
        main.findViewById(R.id.llyt_menu_history).performClick();
        AppStart.idle(1000);
        BasePage.top().findView(R.id.btnEdit).performClick();
        AppStart.idle(300);
        shot(BasePage.top().getRootView(), "6_history");
        main.findViewById(R.id.llyt_menu_fav).performClick();
        AppStart.idle(1000);
        shot(BasePage.top().getRootView(), "7_favorites");

        new ShareHelper(main, ShareHelper.ShareType.app.toString()).shareFrom("menu");
        Dialog d = ShadowDialog.getLatestDialog();
        AppStart.idle(300);
        shot(d.getWindow().getDecorView(), "8_share_dialog");
    }
}
