package com.calbelio.vdownloader.browser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.data.DataManager;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageWebView.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchShotsTest {
    static void shot(View v, String name) throws Exception {
        if (v.getWidth() == 0) {
            v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        }
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/browser-work/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void navAndTv() throws Exception {
        MainActivity main = BrowserScreens.launch("ALL", "us");
        main.getHomeHelper().findView(R.id.lay_earth).performClick();
        AppStart.idle(800);
        com.calbelio.vdownloader.BasePage nav = com.calbelio.vdownloader.BasePage.top();
        AppStart.idle(800);
        shot(main.getWindow().getDecorView(), "nav");
        android.widget.GridView grid = (android.widget.GridView) nav.findView(R.id.gv);
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        AppStart.idle(800);
        shot(main.getWindow().getDecorView(), "nav_edit");
        nav.findView(R.id.btnNavEditCancel).performClick();
        BrowserScreens.tapItem(grid, grid.getAdapter().getCount() - 1);
        AppStart.idle(1500);
        shot(main.getWindow().getDecorView(), "nav_add");
        android.widget.ListView list = (android.widget.ListView) com.calbelio.vdownloader.BasePage.top().findView(R.id.listview);
        BrowserScreens.tapItem(list, 0);
        AppStart.idle(800);
        shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "nav_site_dialog");
        ShadowDialog.getLatestDialog().dismiss();
        com.calbelio.vdownloader.home.Home home = new com.calbelio.vdownloader.home.Home("All TV", "all", "", "news;sports", "", null);
        new com.calbelio.vdownloader.onlinetv.OnlineTVPage(main, home).hideAndShowPrevious(true);
        AppStart.idle(1500);
        shot(main.getWindow().getDecorView(), "tv_list");
        com.calbelio.vdownloader.BasePage tv = com.calbelio.vdownloader.BasePage.top();
        tv.findView(R.id.onlinetv_channel_filtertv).performClick();
        AppStart.idle(800);
        shot(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getRootView(), "tv_filter");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        android.widget.ListView channels = (android.widget.ListView) tv.findView(R.id.onlinetv_listview);
        BrowserScreens.tapItem(channels, 0);
        AppStart.idle(1500);
        shot(main.getWindow().getDecorView(), "tv_detail");
        com.calbelio.vdownloader.BasePage.top().findView(R.id.channel_detail_report).performClick();
        AppStart.idle(1500);
        shot(main.getWindow().getDecorView(), "tv_report");
    }

    @Test
    public void browser() throws Exception {
        MainActivity main = BrowserScreens.launch("ALL", "us");
        main.openBrowserTab(BrowserScreens.base() + "/site/n1", "News", true, "nav", null);
        AppStart.idle(600);
        BrowserPage tab = BrowserScreens.currentTab();
        String page = BrowserScreens.base() + "/watch/v3";
        PageWebView.finishLoad(tab.webView, page, "");
        BrowserScreens.await("filter", () -> tab.urlFilter != null);
        BrowserScreens.await("scripts", () -> DataManager.getInstance().getScript("watch") != null);
        PageWebView.call(tab.webView, "vbrowser", "jsInside");
        PageWebView.call(tab.webView, "vbrowser", "setCanDownload", true);
        AppStart.idle(600);
        shot(main.getWindow().getDecorView(), "browser");
        tab.findView(R.id.btnTab).performClick();
        AppStart.idle(600);
        shot(main.getWindow().getDecorView(), "tabs");
        tab.findView(R.id.btnTab).performClick();
        tab.findView(R.id.btnDownload).performClick();
        AppStart.idle(200);
        shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "progress");
        PageWebView.call(tab.webView, "vbrowser", "setVideoInfo", BrowserScreens.scriptPlaylist(page));
        Dialog d = ShadowDialog.getLatestDialog();
        ListView formats = (ListView) d.findViewById(R.id.lvDownload);
        BrowserScreens.await("size", () -> !VideoSniffTest.row(formats, R.id.txtDetile).isEmpty());
        AppStart.idle(600);
        shot(d.getWindow().getDecorView(), "formats");
    }
}
