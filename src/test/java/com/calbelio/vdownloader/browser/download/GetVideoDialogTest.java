package com.calbelio.vdownloader.browser.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.browser.BrowserScreens;
import com.calbelio.vdownloader.browser.PageWebView;
import com.calbelio.vdownloader.browser.WebViewE;
import com.calbelio.vdownloader.download.VideoTask;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The headless "get video" parse: a page loaded in an off-screen WebView with the server's
 * filter and scripts, then the same format choice. Started here as a page script starts it
 * (window.vbrowser.analysis), the way the video, music and retry screens start it through
 * MainActivity and AnalyticsGetVideoDialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageWebView.class)
public class GetVideoDialogTest {

    @Test
    public void pageIsParsedOffScreenAndAFormatDownloaded() throws Exception {
        WebViewE page = BrowserScreens.pageWithFilter();
        String watch = BrowserScreens.base() + "/watch/v8";
        PageWebView.call(page, "vbrowser", "analysis", new JSONObject().put("url", watch)
                .put("extra", "{\"referer\":\"page\"}").put("callBack", "vm_done").toString());
        BrowserScreens.await("the off-screen parse", () -> AnalyticsGetVideoDialog.instance != null
                && AnalyticsGetVideoDialog.instance.browser != null);

        // The hidden WebView loads the page with the browser's headers, then gets the scripts.
        WebGetVideoDialog hidden = AnalyticsGetVideoDialog.instance.browser;
        assertEquals(watch, PageWebView.of(hidden.webView).getLastLoadedUrl());
        assertEquals("com.android.browser",
                PageWebView.of(hidden.webView).getLastAdditionalHttpHeaders().get("X-Requested-With"));
        PageWebView.finishLoad(hidden.webView, watch, "Funny Cats Compilation");
        assertEquals("javascript:vid_mate_get_video_info();", PageWebView.of(hidden.webView).getLastLoadedUrl());
        PageWebView.call(hidden.webView, "vbrowser", "setVideoInfo", BrowserScreens.scriptPlaylist(watch));

        // The caller's callback hears "done"; the formats show.
        BrowserScreens.await("the callback", () -> PageWebView.loaded(page, "javascript:vm_done(\"done\")").size() == 1);
        Dialog dialog = AppStart.latestDialog();
        assertTrue(dialog.isShowing());
        ListView formats = (ListView) dialog.findViewById(R.id.lvDownload);
        View row = formats.getAdapter().getView(0, null, formats);
        assertEquals("Funny Cats Compilation (MP4)", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());

        dialog.findViewById(R.id.btnDownload).performClick();
        VideoTask task = BrowserScreens.taskOf(BrowserScreens.base() + "/media/video/v8.mp4");
        assertEquals(watch, task.videoItem.get("pageUrl"));
    }

    @Test
    public void scriptErrorReachesTheCallerAndShowsTheErrorDialog() throws Exception {
        WebViewE page = BrowserScreens.pageWithFilter();
        String watch = BrowserScreens.base() + "/site/n4";
        PageWebView.call(page, "vbrowser", "analysis", new JSONObject().put("url", watch)
                .put("extra", "").put("callBack", "vm_done").toString());
        BrowserScreens.await("the off-screen parse", () -> AnalyticsGetVideoDialog.instance != null
                && AnalyticsGetVideoDialog.instance.browser != null);
        WebGetVideoDialog hidden = AnalyticsGetVideoDialog.instance.browser;
        PageWebView.finishLoad(hidden.webView, watch, "Weather");
        PageWebView.call(hidden.webView, "vbrowser", "setVideoError", "No video on the page", watch);

        BrowserScreens.await("the callback", () -> PageWebView.loaded(page, "javascript:vm_done(\"error\")").size() == 1);
        Dialog dialog = AppStart.latestDialog();
        assertEquals("No video on the page", ((TextView) dialog.findViewById(R.id.txtTitle)).getText().toString());
    }
}
