package com.calbelio.vdownloader.meme;

import static com.calbelio.vdownloader.meme.MemeScreens.ids;
import static com.calbelio.vdownloader.meme.MemeScreens.serverOrder;
import static com.calbelio.vdownloader.meme.MemeScreens.serverTags;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.BasePage;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MemeTabTest {

    private static List<String> page(List<String> all, int page) {
        return new ArrayList<String>(all.subList((page - 1) * 18, Math.min(all.size(), page * 18)));
    }

    /** Job: the meme tab from the home page, with its lists, banners and tags. */
    @Test
    public void theTabShowsHotMemesUnderTheBannersAndTagsAndSwitchesToNew() {
        MainActivity main = MemeScreens.launch();
        MemeFragment tab = MemeScreens.openMemeTab(main);
        View root = tab.getView();

        assertEquals(page(serverOrder("hot"), 1), ids(tab.memes));
        assertEquals((tab.memes.size() + 2) / 3, tab.adapter.getCount());

        List<String> tags = serverTags();
        assertEquals(View.VISIBLE, root.findViewById(R.id.banner_view).getVisibility());
        assertEquals("#" + tags.get(0), ((TextView) root.findViewById(R.id.headerName)).getText().toString());
        assertEquals(tab.notices.size(), ((ViewGroup) root.findViewById(R.id.headerLay)).getChildCount());

        List<String> shownTags = new ArrayList<String>();
        ViewGroup rows = tab.tagLayout;
        for (int r = 0; r < rows.getChildCount(); r++) {
            for (int i = 0; i < ((ViewGroup) rows.getChildAt(r)).getChildCount(); i++) {
                shownTags.add(((TextView) ((ViewGroup) rows.getChildAt(r)).getChildAt(i)).getText().toString());
            }
        }
        assertEquals(tags, shownTags);

        root.findViewById(R.id.tvMemeNew).performClick();
        final List<String> expected = page(serverOrder("new"), 1);
        assertTrue(AppStart.until(() -> ids(tab.memes).equals(expected), 8000));
    }

    /**
     * A fling to the footer loads the next page while the last page was full; a short page ends
     * the paging; a pull reloads page 1 alone.
     */
    @Test
    public void theFooterLoadsTheNextPageAndAPullReloadsTheFirst() throws Exception {
        MainActivity main = MemeScreens.launch();
        MemeScreens.uploadUntil(19);
        MemeFragment tab = MemeScreens.openMemeTab(main);
        List<String> all = serverOrder("hot");
        assertEquals(page(all, 1), ids(tab.memes));
        assertTrue(tab.hasMore);

        ListView list = (ListView) tab.getView().findViewById(R.id.meme_list);
        MemeScreens.fling(list, true);
        List<String> both = new ArrayList<String>(page(all, 1));
        both.addAll(page(all, 2));
        assertTrue(AppStart.until(() -> ids(tab.memes).equals(both), 8000));
        assertEquals(all.size() > 36, tab.hasMore);
        assertEquals(3, tab.page);

        MemeScreens.fling(list, false);
        MemeScreens.pullToRefresh(tab.refreshLayout);
        assertTrue(AppStart.until(() -> tab.memes.size() == 18, 8000));
        assertEquals(page(all, 1), ids(tab.memes));
        assertEquals(2, tab.page);
        assertFalse(tab.refreshLayout.isRefreshing());
    }

    /**
     * The carousel moves on by itself while the tab shows; a tap opens what the banner shown
     * names: the page of a tag banner's tag, or an h5 banner's web page.
     */
    @Test
    public void theBannersTurnAndATapOpensTheTagPageOrTheWebPage() {
        MainActivity main = MemeScreens.launch();
        MemeFragment tab = MemeScreens.openMemeTab(main);
        assertEquals(0, tab.headerPager.getCurrentItem());
        MemeScreens.tap(tab.headerPager, 20, 20);
        AppStart.idle(500);
        assertTrue(BasePage.top() instanceof MemeTagPage);
        TextView title = (TextView) BasePage.top().findView(R.id.title);
        assertEquals(tab.notices.get(0).getUrl(), title.getText().toString());
        BasePage.top().goBack();
        AppStart.idle(800);

        // the ticker moves one banner each 5 s while the tab shows: the h5 banner is the fourth
        for (int i = 0; i < 250 && tab.headerPager.getCurrentItem() != 3; i++) {
            AppStart.idle(100);
        }
        assertEquals(3, tab.headerPager.getCurrentItem());
        assertEquals(3, tab.bannerIndex);
        assertEquals("h5", tab.notices.get(3).type);
        MemeScreens.tap(tab.headerPager, 20, 20);
        AppStart.idle(800);
        android.webkit.WebView web = MemeScreens.webView(main.getWindow().getDecorView());
        assertEquals(tab.notices.get(3).getUrl(), shadowOf(web).getLastLoadedUrl());
    }
}
