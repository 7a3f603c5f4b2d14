package com.calbelio.vdownloader.favhis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.BasePage;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.browser.BrowserPage;
import com.calbelio.vdownloader.browser.BrowserScreens;
import com.calbelio.vdownloader.browser.PageWebView;
import com.calbelio.vdownloader.browser.tabs.MultiPageBrowser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Bookmarks added from the browser's menu, on the bookmark page with the visited sites. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageWebView.class)
public class BookmarkPageTest {

    /** Taps the item of the open page's overflow menu. */
    private static void menuItem(BrowserPage tab, int position) {
        tab.findView(R.id.btnMore).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        BrowserScreens.tapItem(list, position);
    }

    @Test
    public void pageBookmarkedInTheBrowserIsListedOpensAndIsDeleted() {
        MainActivity main = FavhisScreens.launch();
        BrowserScreens.fresh();
        String url = BrowserScreens.base() + "/site/n3";
        main.openBrowserTab(url, "Recipes", true, "nav", null);
        AppStart.idle(400);
        BrowserPage tab = BrowserScreens.currentTab();
        PageWebView.finishLoad((WebView) tab.findView(R.id.webView), url, "Recipes");

        menuItem(tab, 1);
        assertEquals("Bookmark added", ShadowToast.getTextOfLatestToast());
        menuItem(tab, 0);
        BookmarkPage page = (BookmarkPage) BasePage.top();
        ViewPager pager = (ViewPager) page.findView(R.id.vpBookmark);
        // The page opens on the visited sites; the bookmarks are the first tab.
        assertEquals(1, pager.getCurrentItem());
        FavhisScreens.showTab(pager, 0);
        View bookmarks = ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(0).getView();
        ListView list = (ListView) bookmarks.findViewById(R.id.fragment_bookmark_listview);
        AppStart.until(() -> list.getAdapter() != null, 5000);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(url, ((TextView) row.findViewById(R.id.url)).getText().toString());

        // A bookmark reloads the browser's tab, which shows over the home page.
        WebView first = (WebView) tab.findView(R.id.webView);
        list.performItemClick(row, 0, 0);
        AppStart.idle(400);
        WebView reloaded = PageWebView.loading(url);
        assertTrue(reloaded != first);
        assertEquals(url, PageWebView.of(reloaded).getLastLoadedUrl());
        assertTrue(BasePage.top() instanceof MultiPageBrowser);
        assertTrue(main.getHomeHelper().isRoot());

        page.hideAndShowPrevious(false);
        page.findView(R.id.btnEdit).performClick();
        list.performItemClick(row, 0, 0);
        bookmarks.findViewById(R.id.btnDelete).performClick();
        TextView empty = (TextView) bookmarks.findViewById(R.id.tvNobookmark);
        assertTrue(AppStart.until(() -> empty.getVisibility() == View.VISIBLE, 5000));
        assertTrue(AppStart.queuedTasksDone(5000));
        FavhisScreens.freshStores();
        assertNull(BookmarkStore.loadBookmarks());
    }

    @Test
    public void tapOnTheRemainingRowWhileTheListReloadsAfterADeleteDoesNotCrash() {
        // A tap on a bookmark just after deleting another crashed the app.
        MainActivity main = FavhisScreens.launch();
        String base = BrowserScreens.base();
        BookmarkStore.addBookmark("Recipes", base + "/site/n1");
        BookmarkStore.addBookmark("Weather", base + "/site/n2");
        BookmarkPage page = (BookmarkPage) FavhisScreens.openFromMenu(main, R.id.llyt_menu_bookmark);
        ViewPager pager = (ViewPager) page.findView(R.id.vpBookmark);
        FavhisScreens.showTab(pager, 0);
        View bookmarks = ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(0).getView();
        ListView list = (ListView) bookmarks.findViewById(R.id.fragment_bookmark_listview);
        assertTrue(AppStart.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 5000));

        page.findView(R.id.btnEdit).performClick();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        bookmarks.findViewById(R.id.btnDelete).performClick();
        // The reload has not come back yet: the tap lands on the old list's remaining row.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        assertTrue(AppStart.queuedTasksDone(5000));
        AppStart.idle(300);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(base + "/site/n1", ((TextView) row.findViewById(R.id.url)).getText().toString());
    }
}
