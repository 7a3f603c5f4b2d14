package com.calbelio.vdownloader.country;

import static com.calbelio.vdownloader.recommend.RecommendScreens.page;
import static com.calbelio.vdownloader.recommend.RecommendScreens.rows;
import static com.calbelio.vdownloader.recommend.RecommendScreens.tapItem;
import static com.calbelio.vdownloader.recommend.RecommendScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.BasePage;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.browser.BrowserScreens;
import com.calbelio.vdownloader.browser.PageWebView;
import com.calbelio.vdownloader.download.service.DownloadHost;
import com.calbelio.vdownloader.f.countrycategory.CountryCategoryPage;
import com.calbelio.vdownloader.utils.AppSettings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import server.Catalogue;
import server.StubServer;

/** The country feeds (hot videos, hot music, categories) and the category page. */
@RunWith(RobolectricTestRunner.class)
public class CountryFeedTest {

    static MainActivity launch() {
        MainActivity main = DownloadHost.launch();
        // The device has room for downloads.
        ShadowStatFs.registerStats(AppSettings.getSetting("gPathDonload"), 100000, 100000, 100000);
        AppStart.latestDialog().dismiss();
        return main;
    }

    /** The shown list of the home tab, once it has rows. */
    static ListView feed(MainActivity main, String tag) {
        main.getHomeHelper().openTab(tag);
        AppStart.idle(300);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) main.findViewById(R.id.vp_home);
        View page = ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter())
                .getItem(pager.getCurrentItem()).getView();
        ListView list = (ListView) page.findViewById(R.id.lv_youtube_video);
        assertTrue(AppStart.until(() -> list.getAdapter() != null && !titles(list).isEmpty(), 10000));
        return list;
    }

    /** The catalogue's videos of the app's country ("country" setting), or all when it has none. */
    static List<Catalogue.Video> countrys() {
        String country = AppSettings.getSetting("country");
        List<Catalogue.Video> all = StubServer.running().catalogue.videos, mine = new ArrayList<>();
        for (Catalogue.Video v : all) {
            if (v.country.equalsIgnoreCase(country)) {
                mine.add(v);
            }
        }
        return mine.isEmpty() ? new ArrayList<>(all) : mine;
    }

    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(list)) {
            TextView name = (TextView) row.findViewById(R.id.item_name);
            if (name != null) {
                titles.add(name.getText().toString());
            }
        }
        return titles;
    }

    @Test
    @Config(shadows = PageWebView.class)
    public void theHotTabsListTheMostViewedVideosAndMusicAndARowOpensOrDownloads() {
        MainActivity main = launch();
        ListView hot = feed(main, "h_hotvideo");
        List<Catalogue.Video> videos = countrys();
        videos.sort((a, b) -> b.views.get() - a.views.get());
        assertEquals(videos.get(0).title, titles(hot).get(0));
        assertEquals(videos.get(1).title, titles(hot).get(1));

        // The download button looks for videos on the video's link (its page script's report
        // made here), and the format found downloads.
        rows(hot).get(0).findViewById(R.id.item_btn).performClick();
        assertNotNull(AppStart.latestDialog().findViewById(R.id.PrsBar));
        String link = BrowserScreens.base() + videos.get(0).page();
        BrowserScreens.await("the parse of the link", () -> PageWebView.loading(link) != null);
        WebView hidden = PageWebView.loading(link);
        PageWebView.finishLoad(hidden, link, videos.get(0).title);
        PageWebView.call(hidden, "vbrowser", "setVideoInfo", BrowserScreens.scriptPlaylist(link));
        BrowserScreens.await("the formats", () -> AppStart.latestDialog().findViewById(R.id.btnDownload) != null);
        AppStart.latestDialog().findViewById(R.id.btnDownload).performClick();
        assertEquals(link, BrowserScreens.taskOf(BrowserScreens.base() + videos.get(0).file()).videoItem.get("pageUrl"));
        main.getHomeHelper().showAsRoot();
        // A row opens the video's page in the browser.
        tapItem(hot, 0);
        AppStart.idle(500);
        assertTrue(BasePage.top().getClass().getName().contains("browser"));
        main.getHomeHelper().showAsRoot();

        ListView music = feed(main, "h_hotmusic");
        List<String> shown = titles(music);
        for (Catalogue.Video v : countrys()) {
            assertEquals(v.title, v.music, shown.contains(v.title));
        }
    }

    @Test
    public void theCategoryTabOpensACategorysPageWithItsVideos() {
        MainActivity main = launch();
        main.getHomeHelper().openTab("h_hotcategory");
        AppStart.idle(300);
        GridView grid = (GridView) main.findViewById(R.id.gv_country_category);
        assertTrue(AppStart.until(() -> grid.getAdapter() != null
                && grid.getAdapter().getCount() == StubServer.running().catalogue.categories.size(), 10000));
        List<String> names = new ArrayList<>();
        for (View cell : rows(grid)) {
            names.add(texts(cell).get(0));
        }
        int music = names.indexOf("Music");
        tapItem(grid, music);
        CountryCategoryPage page = page(CountryCategoryPage.class);
        assertEquals("Music", ((TextView) page.findView(R.id.tv_header)).getText().toString());
        ListView list = (ListView) page.findView(R.id.vp_module).findViewById(R.id.lv_youtube_video);
        assertTrue(AppStart.until(() -> list.getAdapter() != null && !titles(list).isEmpty(), 10000));
        List<String> shown = titles(list);
        for (Catalogue.Video v : countrys()) {
            assertEquals(v.title, v.category.equals("9"), shown.contains(v.title));
        }
        assertEquals(0, ((ViewGroup) list.getParent().getParent()).getPaddingTop());
    }
}
