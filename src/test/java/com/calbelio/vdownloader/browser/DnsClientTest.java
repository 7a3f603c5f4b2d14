package com.calbelio.vdownloader.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.nav.editor.NavEditFragment;
import com.calbelio.vdownloader.nav.editor.NavScreens;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The workaround for blocked sites: the hosts of proxy_list are loaded through the proxy. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageWebView.class)
public class DnsClientTest {

    @Test
    public void blockedSiteIsLoadedThroughTheServersProxy() throws Exception {
        // A SIM of Indonesia: the workaround runs, and its host list is fetched at start.
        MainActivity main = BrowserScreens.launch("MX", "id");
        BrowserScreens.await("proxy_list at start", () -> DnsClient.getInstance().isProxied("http://videos.example/"));
        NavEditFragment sites = NavScreens.openServerSites(main);
        NavScreens.tapSite(sites, "Videos");
        BrowserPage tab = BrowserScreens.currentTab();
        assertTrue(tab.isFavorite);

        // The WebView asks its client for each request: the page comes from the proxy.
        WebViewClient client = shadowOf(tab.webView).getWebViewClient();
        WebResourceResponse page = client.shouldInterceptRequest(tab.webView, "http://videos.example/site/n5");
        assertEquals("text/html", page.getMimeType());
        String html = new String(page.getData().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("<title>Videos</title>"));

        // A host the server does not proxy is left to the WebView.
        assertNull(client.shouldInterceptRequest(tab.webView, BrowserScreens.base() + "/media/img/video_v1.png"));
    }
}
