package com.calbelio.vdownloader.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.BasePage;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.browser.tabs.MultiPageBrowser;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.utils.ClipboardMonitor;
import com.calbelio.vdownloader.utils.Prefs;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The search screen: hot keywords, suggestions, history and URLs. */
@RunWith(RobolectricTestRunner.class)
public class SearchPageTest {

    @Test
    public void hotKeywordFromHomeHeaderIsSearchedAndKeptInHistory() {
        SearchPage page = SearchScreens.openFromHome(SearchScreens.launchInIndia());

        ListView hot = (ListView) page.findView(R.id.lvSearchHot);
        ListAdapter groups = SearchScreens.rows(hot, 4);
        assertEquals(View.VISIBLE, hot.getVisibility());
        View movies = groups.getView(1, null, hot);
        assertEquals("Movies", ((TextView) movies.findViewById(R.id.tvItemName)).getText().toString());

        // The most viewed movie of the catalogue is the first keyword of the Movies group.
        GridView tags = (GridView) movies.findViewById(R.id.gvItem);
        SearchScreens.tapRow(tags, 0);

        assertEquals("Monsoon Express", page.searchInput.getText().toString());
        assertEquals(Arrays.asList("Monsoon Express"), SearchHistoryStore.loadHistory());
        ListView all = (ListView) page.findView(R.id.lvSearchHistory);
        assertEquals(View.GONE, all.getVisibility());
        // The first tab (All) lists the movie section of the combined search.
        AppStart.until(() -> page.allFragment.resultContainer.getChildCount() > 0, 8000);
        View section = page.allFragment.resultContainer.getChildAt(0);
        assertEquals("Movie", ((TextView) section.findViewById(R.id.tv_item_name)).getText().toString());

        // The section's "more" switches to the movie tab, which searches the keyword too.
        section.findViewById(R.id.llyt_item_more).performClick();
        AppStart.idle(300);
        assertEquals(page.visibleTypes[page.tabIndex], "MOVIE");
        ListView movieList = (ListView) page.movieFragment.getView().findViewById(R.id.lvVMSearch);
        assertEquals(2, SearchScreens.rows(movieList, 2).getCount());
    }

    @Test
    public void typedTextListsHistoryMatchesBeforeServerSuggestions() {
        SearchPage page = SearchScreens.openFromHome(SearchScreens.launchInIndia());
        SearchHistoryStore.addHistory("rain music");
        SearchHistoryStore.addHistory("Rain Songs");

        SearchScreens.type(page, "Rain");
        ListView list = (ListView) page.findView(R.id.lvSearchHistory);
        AppStart.until(() -> list.getAdapter() != null && ((SearchHistoryAdapter) list.getAdapter()).items.size() >= 2, 8000);

        // Local matches first (case-sensitive "Rain"), then the server's titles, without repeats.
        SearchHistoryAdapter adapter = (SearchHistoryAdapter) list.getAdapter();
        assertEquals(Arrays.asList("Rain Songs", "Acoustic Rain Song Live"), adapter.items);
        assertEquals(View.VISIBLE, list.getVisibility());

        SearchScreens.tapRow(list, 1);
        assertEquals("Acoustic Rain Song Live", SearchHistoryStore.loadHistory().get(0));
    }

    @Test
    public void copiedUrlHeadsTheHistoryAndTheClearRowEmptiesIt() {
        SearchPage page = SearchScreens.openFromHome(SearchScreens.launchInIndia());
        SearchHistoryStore.addHistory("cats");
        page.history = SearchHistoryStore.loadHistory();
        // The clipboard monitor of the app's background service records a copied address (the
        // user has turned its popup off).
        Prefs.saveBoolean("key_clipboard_switch", false);
        ClipboardMonitor monitor = new ClipboardMonitor();
        ClipboardManager clipboard = (ClipboardManager) page.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "http://videos.example/clip.html"));
        monitor.release();

        SearchScreens.type(page, "");
        ListView list = (ListView) page.findView(R.id.lvSearchHistory);
        ListAdapter rows = SearchScreens.rows(list, 3);
        View first = rows.getView(0, null, list);
        assertEquals("http://videos.example/clip.html",
                ((TextView) first.findViewById(R.id.item_name)).getText().toString());

        // The last row clears the history, file included.
        rows.getView(rows.getCount() - 1, null, list).performClick();
        assertEquals(0, list.getAdapter().getCount());
        SearchScreens.freshStores();
        assertNull(SearchHistoryStore.loadHistory());
    }

    @Test
    public void mediaUrlOffersDownloadAndPageUrlOpensInTheBrowser() {
        SearchPage page = SearchScreens.openFromHome(SearchScreens.launchInIndia());

        SearchScreens.type(page, "http://videos.example/media/clip.mp4");
        page.findView(R.id.btnSearch).performClick();
        Dialog dialog = AppStart.latestDialog();
        Button download = (Button) dialog.findViewById(R.id.btnCancel);
        assertEquals("Download", download.getText().toString());
        download.performClick();
        assertEquals(page.activity.getString(R.string.download_add), ShadowToast.getTextOfLatestToast());
        VideoTask task = DownloadClient.getInstance().activeTasks.get(0);
        assertEquals("http://videos.example/media/clip.mp4", task.videoItem.get("@url"));

        SearchScreens.type(page, "http://videos.example/watch.html");
        page.findView(R.id.btnSearch).performClick();
        AppStart.idle(400);
        assertTrue(BasePage.top() instanceof MultiPageBrowser);
        assertEquals("http://videos.example/watch.html", SearchScreens.loadedUrl(BasePage.top().getRootView()));
        assertEquals("http://videos.example/watch.html", SearchHistoryStore.loadHistory().get(0));
    }
}
