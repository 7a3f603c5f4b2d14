package com.calbelio.vdownloader.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;

import com.calbelio.vdownloader.utils.AppSettings;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules the page scripts and the per-host filters rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageWebView.class)
public class BrowserBridgeTest {

    @Test
    public void onlyBridgeCallsAreAnsweredAndAFailedCallGivesTheScriptNull() {
        WebViewE page = BrowserScreens.pageWithFilter();
        // A prompt of the page itself is left to the WebView, which shows it.
        JsPromptResult result = new JsPromptResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult r) {
            }
        });
        assertFalse(shadowOf(page).getWebChromeClient().onJsPrompt(page, page.getUrl(), "Your name?", "", result));

        // Values keep their type both ways; a hidden setting set by the script is read back.
        PageWebView.call(page, "vbrowser", "setVal", "quality", "720");
        assertEquals("720", AppSettings.getHidden("quality"));
        assertEquals("720", PageWebView.call(page, "vbrowser", "getVal", "quality"));
        // An unknown method or a wrong argument count answers, with nothing.
        assertNull(PageWebView.call(page, "vbrowser", "noSuchMethod"));
        assertNull(PageWebView.call(page, "vbrowser", "getVal"));
    }

    @Test
    public void aSiteIsAskedForOnceAndARootFilterCoversItsSubdomains() {
        BrowserScreens.launch("ALL", "us");
        FilterRegistry registry = FilterRegistry.getInstance();
        int before = BrowserScreens.catalogue().writes("url_check").size();
        UrlFilter[] ready = new UrlFilter[1];
        assertNull(registry.findFilter("http://videos.example/site/n5", "click", f -> ready[0] = f));
        // A second look-up while the first is pending starts no request of its own.
        assertNull(registry.findFilter("http://m.videos.example/watch/v1", "click", f -> {
            throw new AssertionError("no second callback");
        }));
        BrowserScreens.await("the filter", () -> ready[0] != null);
        assertEquals(before + 1, BrowserScreens.catalogue().writes("url_check").size());

        // root_match: the filter of videos.example is that of its subdomains too.
        assertTrue(ready[0].isSupport());
        assertSame(ready[0], registry.findFilter("http://m.videos.example/watch/v1", "click", null));
        // An unsupported host gets a filter of its own, for that host only.
        UrlFilter[] other = new UrlFilter[1];
        registry.findFilter("http://news.example/", "click", f -> other[0] = f);
        BrowserScreens.await("the other filter", () -> other[0] != null);
        assertFalse(other[0].isSupport());
        assertFalse(other[0].matches("http://www.news.example/"));
        Map<String, String> sent = BrowserScreens.catalogue().writes("url_check").get(before);
        assertEquals("http://videos.example/site/n5", sent.get("url"));
        assertEquals("click", sent.get("requesttype"));
    }
}
