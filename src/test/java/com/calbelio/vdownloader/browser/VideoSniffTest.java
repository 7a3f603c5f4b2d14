package com.calbelio.vdownloader.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.BasePage;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.account.LoginCenterPage;
import com.calbelio.vdownloader.data.DataManager;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.utils.FormatUtils;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Video detection in the browser: the server's filter for the site, its parse scripts injected
 * into the page, the download button and the format dialog. The page scripts' calls of
 * window.vbrowser are made as the scripts make them (Robolectric's WebView runs no script).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageWebView.class)
public class VideoSniffTest {

    @Test
    public void videoOfAPageIsFoundAndItsFormatDownloaded() {
        BrowserPage tab = BrowserScreens.watchPage("v3");
        String page = BrowserScreens.base() + "/watch/v3";

        // The download button: tapped, it asks the script for the video info.
        assertEquals(View.VISIBLE, tab.findView(R.id.layoutDownload).getVisibility());
        tab.findView(R.id.btnDownload).performClick();
        assertEquals(1, PageWebView.loaded(tab.webView, "javascript:vid_mate_get_video_info();").size());
        PageWebView.call(tab.webView, "vbrowser", "start", "watch");
        PageWebView.call(tab.webView, "vbrowser", "setVideoInfo", BrowserScreens.scriptPlaylist(page));

        // The format dialog: the page's video, its size probed from the server, preselected.
        Dialog dialog = AppStart.latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Ten Minute Pasta", ((TextView) dialog.findViewById(R.id.txtTitle)).getText().toString());
        ListView formats = (ListView) dialog.findViewById(R.id.lvDownload);
        String size = FormatUtils.formatSize(512 * 1024);
        BrowserScreens.await("the probed size", () -> size.equals(row(formats, R.id.txtDetile)));
        assertEquals("Ten Minute Pasta (MP4)", row(formats, R.id.txtTitle));

        dialog.findViewById(R.id.btnDownload).performClick();
        VideoTask task = BrowserScreens.taskOf(BrowserScreens.base() + "/media/video/v3.mp4");
        assertEquals(page, task.videoItem.get("pageUrl"));
        assertFalse(dialog.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.download_add),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFilterOfTheHostComesFromTheServerAndPagesWithoutVideoHideTheButton() {
        BrowserPage tab = BrowserScreens.watchPage("v1");
        List<Map<String, String>> checks = BrowserScreens.catalogue().writes("url_check");
        Map<String, String> check = checks.get(checks.size() - 1);
        assertEquals(BrowserScreens.base() + "/site/n1", check.get("url"));
        // The filter's user agent (the "ua" of the reply) is the page's.
        assertTrue(tab.webView.getSettings().getUserAgentString().contains("Mobile"));
        // The scripts are the server's data files, injected base first.
        List<String> scripts = PageWebView.loaded(tab.webView, "javascript:");
        assertTrue(scripts.contains("javascript:" + DataManager.getInstance().getScript("base")));
        assertTrue(scripts.contains("javascript:" + DataManager.getInstance().getScript("watch")));

        PageWebView.call(tab.webView, "vbrowser", "setCanDownload", false);
        BrowserScreens.await("the hidden button", () -> tab.findView(R.id.layoutDownload).getVisibility() == View.GONE);
    }

    @Test
    public void theFormatsShownOnceAreShownAgainAndPlaySignInAndShareUseThePickedOne() {
        Dialog dialog = BrowserScreens.formatDialog("v5");
        BrowserPage tab = BrowserScreens.currentTab();
        dialog.findViewById(R.id.btnPlay).performClick();
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VideoTask played = (VideoTask) player.getParcelableExtra("videoEntity");
        assertEquals(BrowserScreens.base() + "/media/video/v5.mp4", played.videoItem.getDownloadUrl());

        // The download button again: the same formats, without asking the page's script.
        int asked = PageWebView.loaded(tab.webView, "javascript:vid_mate_get_video_info").size();
        tab.findView(R.id.btnDownload).performClick();
        dialog = AppStart.latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(asked, PageWebView.loaded(tab.webView, "javascript:vid_mate_get_video_info").size());

        // The cloud needs an account: a signed-out user is asked to sign in first.
        dialog.findViewById(R.id.btnAddToCloud).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(BasePage.top() instanceof LoginCenterPage);
        BasePage.top().close(false);

        // Share asks the server for a link of the page.
        tab.findView(R.id.btnDownload).performClick();
        int before = BrowserScreens.catalogue().writes("share_link").size();
        AppStart.latestDialog().findViewById(R.id.btnShare).performClick();
        BrowserScreens.await("share_link", () -> BrowserScreens.catalogue().writes("share_link").size() > before);
        List<Map<String, String>> sent = BrowserScreens.catalogue().writes("share_link");
        assertEquals("site", sent.get(sent.size() - 1).get("type"));
        assertEquals(BrowserScreens.base() + "/watch/v5", sent.get(sent.size() - 1).get("skey"));
    }

    static String row(ListView list, int id) {
        View row = list.getAdapter().getView(0, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

}
