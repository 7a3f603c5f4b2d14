package com.calbelio.vdownloader.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.DownloadListener;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.download.VideoTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Links the WebView cannot show: an .apk goes to the download manager, other files do not. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageWebView.class)
public class DownloadStarterTest {

    @Test
    public void apkLinkOfAPageBecomesADownload() {
        WebViewE page = BrowserScreens.pageWithFilter();
        DownloadListener downloads = shadowOf(page).getDownloadListener();
        String apk = BrowserScreens.base() + "/media/apk/com.example.notes.apk";
        downloads.onDownloadStart(apk, "ua", "attachment;filename=quick-notes.apk",
                "application/vnd.android.package-archive", 1234);
        VideoTask task = BrowserScreens.taskOf(apk);
        assertEquals("quick-notes", task.videoItem.get("#title"));
        assertEquals("webview", task.videoItem.get("#check_type"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.download_add),
                ShadowToast.getTextOfLatestToast());

        // The same link again is the task that exists; a video file is not the download manager's.
        downloads.onDownloadStart(apk, "ua", null, "application/vnd.android.package-archive", 1234);
        assertEquals("Task exist", ShadowToast.getTextOfLatestToast());
        String video = BrowserScreens.base() + "/media/video/v1.mp4";
        downloads.onDownloadStart(video, "ua", null, "video/mp4", 1);
        assertNull(BrowserScreens.taskOf(video));
    }
}
