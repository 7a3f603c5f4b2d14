package com.calbelio.vdownloader.browser.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.BasePage;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.browser.BrowserScreens;
import com.calbelio.vdownloader.browser.PageWebView;
import com.calbelio.vdownloader.search.SearchPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The video search of the search screen: the server's search script runs in a hidden WebView,
 * fetches the rows through the bridge's HTTP calls and hands them over; results are cached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageWebView.class)
public class YoutubeSearchLoaderTest {

    @Test
    public void searchScriptRunsInAHiddenWebViewAndItsRowsAreListed() {
        MainActivity main = BrowserScreens.launch("ALL", "us");
        main.getHomeHelper().findView(R.id.laySearch).performClick();
        AppStart.idle(400);
        SearchPage page = (SearchPage) BasePage.top();
        BrowserScreens.await("the server's scripts", () -> com.calbelio.vdownloader.data.DataManager.getInstance()
                .getScript("youtubesearchv2") != null);
        page.search("rain", "edit");

        WebView hidden = PageWebView.loading("javascript:vid_mate_youtubesearch(");
        assertEquals("javascript:vid_mate_youtubesearch(\"rain\",\"video\",\"\");",
                PageWebView.of(hidden).getLastLoadedUrl());
        String url = BrowserScreens.base() + "/ysearch?q=rain&token=0";
        PageWebView.call(hidden, "vbrowser", "httpBegin", url);
        PageWebView.call(hidden, "vbrowser", "httpGet", "vid_mate_youtubesearch_done()");
        BrowserScreens.await("the reply", () -> !PageWebView.loaded(hidden, "javascript:vid_mate_youtubesearch_done()").isEmpty());
        String rows = PageWebView.call(hidden, "vbrowser", "getHttpRes");
        PageWebView.call(hidden, "vbrowser", "setSearchInfo", rows);

        ListView list = (ListView) page.getRootView().findViewById(R.id.lvSearchVideo);
        // The list holds the loading footer until the rows come.
        BrowserScreens.await("the results", () -> list.getAdapter() instanceof HeaderViewListAdapter
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() != null);
        View first = list.getAdapter().getView(0, null, list);
        assertTrue(BrowserScreens.text(first, "Acoustic Rain Song Live") != null);
    }

    @Test
    public void aSearchOfTheLastTwoHoursIsAnsweredFromTheCache() {
        BrowserScreens.launch("ALL", "us");
        String[] got = new String[1];
        YoutubeSearchLoader.ResultListener listener = new YoutubeSearchLoader.ResultListener() {
            @Override
            public void postVideoError(String json, String msg) {
            }

            @Override
            public void postSearchInfo(String text) {
                got[0] = text;
            }
        };
        YoutubeSearchLoader first = new YoutubeSearchLoader(BasePage.top().activity, listener);
        first.search("drum", "", "video");
        WebView hidden = first.searchDialog.webView;
        PageWebView.call(hidden, "vbrowser", "setSearchInfo", "{\"status\":\"1\"}");
        BrowserScreens.await("the first answer", () -> got[0] != null);

        got[0] = null;
        YoutubeSearchLoader second = new YoutubeSearchLoader(BasePage.top().activity, listener);
        second.search("drum", "", "video");
        assertEquals("{\"status\":\"1\"}", got[0]);
        assertNull(PageWebView.of(second.searchDialog.webView).getLastLoadedUrl());
    }
}
