package com.calbelio.vdownloader.browser.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.BasePage;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.browser.BrowserScreens;
import com.calbelio.vdownloader.browser.PageWebView;
import com.calbelio.vdownloader.browser.WebViewE;
import com.calbelio.vdownloader.favhis.Bookmark;
import com.calbelio.vdownloader.favhis.BookmarkStore;
import com.calbelio.vdownloader.nav.editor.NavEditFragment;
import com.calbelio.vdownloader.nav.editor.NavScreens;
import com.calbelio.vdownloader.search.SearchPage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The multi-tab browser, reached by a tap on a site of the video-site tab. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageWebView.class)
public class MultiPageBrowserTest {

    @Test
    public void sitesOpenInTabsThatAreSwitchedAndClosed() {
        MainActivity main = BrowserScreens.launch("MX", "mx");
        NavEditFragment sites = NavScreens.openServerSites(main);
        NavScreens.tapSite(sites, "News");

        MultiPageBrowser browser = (MultiPageBrowser) BasePage.top();
        BrowserTab news = browser.tabs.get(0);
        String newsUrl = BrowserScreens.base() + "/site/n1";
        assertEquals(newsUrl, PageWebView.of(web(news)).getLastLoadedUrl());
        PageWebView.finishLoad(web(news), newsUrl, "News");
        assertEquals("127.0.0.1", ((TextView) news.findView(R.id.btnUrlInput)).getText().toString());

        // Tabs, then "New tab": home's site tab again, where Cricket opens a second tab.
        news.findView(R.id.btnTab).performClick();
        assertTrue(browser.isTabManageVisible());
        browser.findView(R.id.tv_add_tab).performClick();
        AppStart.idle(400);
        NavScreens.tapSite(sites, "Cricket");
        assertEquals(browser, BasePage.top());
        assertEquals(2, browser.getTabCount());
        assertEquals(1, browser.getCurrentTabIndex());
        assertEquals("2", ((TextView) news.findView(R.id.txtTabsCount)).getText().toString());

        // The tab list: rows numbered with title and address; a tap switches to the tab.
        BrowserTab cricket = browser.tabs.get(1);
        cricket.findView(R.id.btnTab).performClick();
        ListView rows = (ListView) browser.findView(R.id.lv_tabs);
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("1. " + newsUrl, ((TextView) first.findViewById(R.id.tv_music_name)).getText().toString());
        BrowserScreens.tapItem(rows, 0);
        assertEquals(0, browser.getCurrentTabIndex());
        assertEquals(news.getRootView(), ((android.view.ViewGroup) browser.findView(R.id.fl_tab_container)).getChildAt(0));

        // The close button of the second row closes Cricket's tab.
        news.findView(R.id.btnTab).performClick();
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.ib_option).performClick();
        assertEquals(1, browser.getTabCount());
        assertEquals(news, browser.tabs.get(0));
    }

    @Test
    public void aSixthTabReplacesTheCurrentOne() {
        MainActivity main = BrowserScreens.launch("MX", "mx");
        for (int i = 1; i <= 6; i++) {
            main.addBrowserTab(BrowserScreens.base() + "/watch/v" + i, "t", true, "test", null, false);
        }
        MultiPageBrowser browser = (MultiPageBrowser) BasePage.top();
        assertEquals(5, browser.getTabCount());
        assertEquals(BrowserScreens.base() + "/watch/v6",
                PageWebView.of(web(browser.tabs.get(4))).getLastLoadedUrl());
        assertEquals("5", ((TextView) browser.tabs.get(0).findView(R.id.txtTabsCount)).getText().toString());
    }

    @Test
    public void backAndForwardFollowThePagesVisited() {
        BrowserTab tab = openTab(BrowserScreens.base() + "/site/n2", "Cricket");
        View back = tab.findView(R.id.btnWebBack);
        View forward = tab.findView(R.id.btnWebForwrad);
        assertFalse(back.isEnabled());

        // A link of the page: the client loads it with the browser's headers.
        String watch = BrowserScreens.base() + "/watch/v7";
        assertTrue(shadowOf(web(tab)).getWebViewClient().shouldOverrideUrlLoading(web(tab), watch));
        assertEquals("com.android.browser",
                PageWebView.of(web(tab)).getLastAdditionalHttpHeaders().get("X-Requested-With"));
        PageWebView.finishLoad(web(tab), watch, "Derby Goals Replay");
        assertTrue(back.isEnabled());

        back.performClick();
        PageWebView.historyChanged(web(tab));
        assertEquals(BrowserScreens.base() + "/site/n2", web(tab).getCurrentUrl());
        assertTrue(forward.isEnabled());
        forward.performClick();
        PageWebView.historyChanged(web(tab));
        assertEquals(watch, web(tab).getCurrentUrl());
        assertFalse(forward.isEnabled());
    }

    @Test
    public void moreMenuAddsABookmarkAndAShortcutOfThePage() {
        String url = BrowserScreens.base() + "/site/n3";
        BrowserTab tab = openTab(url, "Recipes");

        menuItem(tab, 1); // Add bookmark
        assertEquals("Bookmark added", ShadowToast.getTextOfLatestToast());
        List<Bookmark> marks = BookmarkStore.loadBookmarks().getListBookmark();
        assertEquals(url, marks.get(marks.size() - 1).getUrl());

        menuItem(tab, 2); // Add shortcut
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent installer = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", installer.getAction());
        Intent shortcut = installer.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(url, shortcut.getStringExtra("value"));
        assertEquals("127.0.0.1", shortcut.getStringExtra("name"));
    }

    @Test
    public void addressBarOpensTheSearchScreenWithThePageAddress() {
        String url = BrowserScreens.base() + "/site/n4";
        BrowserTab tab = openTab(url, "Weather");
        tab.findView(R.id.laySearch).performClick();
        AppStart.idle(400);
        SearchPage search = (SearchPage) BasePage.top();

        String next = BrowserScreens.base() + "/watch/v2";
        search.search(next, "edit");
        AppStart.idle(400);
        MultiPageBrowser browser = (MultiPageBrowser) BasePage.top();
        assertEquals(1, browser.getTabCount());
        assertEquals(next, PageWebView.of(web(browser.tabs.get(0))).getLastLoadedUrl());
    }

    /** A tab of the page, opened from the video-site tab's caller (MainActivity.openBrowserTab). */
    static BrowserTab openTab(String url, String title) {
        MainActivity main = BrowserScreens.launch("MX", "mx");
        main.openBrowserTab(url, title, true, "nav", null);
        AppStart.idle(400);
        BrowserTab tab = ((MultiPageBrowser) BasePage.top()).tabs.get(0);
        PageWebView.finishLoad(web(tab), url, title);
        return tab;
    }

    static WebViewE web(BrowserTab tab) {
        return (WebViewE) tab.findView(R.id.webView);
    }

    static void menuItem(BrowserTab tab, int position) {
        tab.findView(R.id.btnMore).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        BrowserScreens.tapItem(list, position);
        assertFalse(popup.isShowing());
    }
}
