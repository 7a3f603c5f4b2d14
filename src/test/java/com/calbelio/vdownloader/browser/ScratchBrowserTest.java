package com.calbelio.vdownloader.browser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.data.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageWebView.class)
public class ScratchBrowserTest {
    @Test
    public void scratch() {
        MainActivity main = BrowserScreens.launch("ALL", "us");
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { System.out.println("UNCAUGHT in " + t.getName()); e.printStackTrace(System.out); });
        main.openBrowserTab(BrowserScreens.base() + "/site/n1", "News", true, "nav", null);
        AppStart.idle(400);
        BrowserPage tab = BrowserScreens.currentTab();
        PageWebView.finishLoad(tab.webView, BrowserScreens.base() + "/site/n1", "News");
        BrowserScreens.await("filter", () -> tab.urlFilter != null);
        BrowserScreens.await("scripts", () -> DataManager.getInstance().getScript("watch") != null);
        PageWebView.call(tab.webView, "vbrowser", "jsInside");
        String page = BrowserScreens.base() + "/watch/v3";
        shadowOf(tab.webView).getWebViewClient().shouldOverrideUrlLoading(tab.webView, page);
        PageWebView.finishLoad(tab.webView, page, "");
        PageWebView.call(tab.webView, "vbrowser", "jsInside");
        System.out.println("LOADED " + PageWebView.of(tab.webView).loaded);
        PageWebView.call(tab.webView, "vbrowser", "setCanDownload", true);
        BrowserScreens.await("button", () -> tab.findView(R.id.layoutDownload).getVisibility() == View.VISIBLE);
        tab.findView(R.id.btnDownload).performClick();
        PageWebView.call(tab.webView, "vbrowser", "setVideoInfo", BrowserScreens.scriptPlaylist(page));
        Dialog d = ShadowDialog.getLatestDialog();
        ListView formats = (ListView) d.findViewById(R.id.lvDownload);
        BrowserScreens.await("size", () -> !VideoSniffTest.row(formats, R.id.txtDetile).isEmpty());
        System.out.println("SIZE " + VideoSniffTest.row(formats, R.id.txtDetile));
        d.findViewById(R.id.btnDownload).performClick();
        System.out.println("TASK " + BrowserScreens.taskOf(BrowserScreens.base() + "/media/video/v3.mp4"));
        System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " dialogs " + ShadowDialog.getLatestDialog() + " showing " + d.isShowing());
        System.out.println("FREE " + com.calbelio.vdownloader.utils.StorageUtils.getFreeSpace(com.calbelio.vdownloader.utils.AppSettings.getSetting("gPathDonload")) + " path " + com.calbelio.vdownloader.utils.AppSettings.getSetting("gPathDonload"));
        System.out.println("ACTIVE " + com.calbelio.vdownloader.download.DownloadClient.getInstance().activeTasks.size() + " DONE " + com.calbelio.vdownloader.download.DownloadClient.getInstance().completedTasks.size());
        for (com.calbelio.vdownloader.download.VideoTask t : com.calbelio.vdownloader.download.DownloadClient.getInstance().activeTasks) System.out.println("T " + t.videoItem);
    }
}
