package com.calbelio.vdownloader.browser.retry;

import static org.junit.Assert.assertEquals;

import android.webkit.WebView;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.browser.BrowserScreens;
import com.calbelio.vdownloader.browser.PageWebView;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.download.VideoTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A download whose address expired gets a fresh one from its page, parsed off-screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageWebView.class)
public class RetryUrlBrowserTest {

    @Test
    public void theSameFormatIsFoundByIdAndTheTaskRestartedWithItsNewAddress() throws Exception {
        MainActivity main = BrowserScreens.launch("ALL", "us");
        String page = BrowserScreens.base() + "/watch/v9";
        VideoItem item = new VideoItem();
        item.put("#title", "Street Drummers Night");
        item.put("@url", BrowserScreens.base() + "/media/video/expired_v9.mp4");
        item.put("@f_id", "watch_v9_sd");
        item.put("@index", "1");
        item.put("pageUrl", page);
        item.assignHash("watch");
        item.buildName();
        VideoTask task = DownloadClient.getInstance().addTask(item);

        // What the download list does for a task whose address no longer works.
        RetryUrlBrowser retry = new RetryUrlBrowser(main);
        retry.startRetry(task);
        BrowserScreens.await("the page in the hidden WebView", () -> PageWebView.loading(page) != null);
        WebView hidden = PageWebView.loading(page);
        PageWebView.finishLoad(hidden, page, "Street Drummers Night");

        // The page now lists two formats; the task's is found by its id, not by its index.
        JSONObject playlist = new JSONObject(BrowserScreens.scriptPlaylist(page));
        JSONArray files = playlist.getJSONArray("files");
        JSONObject hd = new JSONObject(files.getJSONObject(0).toString()).put("f_id", "watch_v9_hd")
                .put("url", BrowserScreens.base() + "/media/video/v9_hd.mp4");
        playlist.put("files", new JSONArray().put(files.getJSONObject(0)).put(hd));
        PageWebView.call(hidden, "vbrowser", "setVideoInfo", playlist.toString());

        BrowserScreens.await("the new address", () -> (BrowserScreens.base() + "/media/video/v9.mp4")
                .equals(task.videoItem.getDownloadUrl()));
    }
}
