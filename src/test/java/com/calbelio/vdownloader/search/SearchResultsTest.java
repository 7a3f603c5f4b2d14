package com.calbelio.vdownloader.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.BasePage;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.browser.PageWebView;
import com.calbelio.vdownloader.browser.download.AnalyticsGetVideoDialog;
import com.calbelio.vdownloader.browser.tabs.MultiPageBrowser;
import com.calbelio.vdownloader.nineapps.NineAppsDetailPage;
import com.calbelio.vdownloader.recommend.fullmovie.MovieDetailPage;
import com.calbelio.vdownloader.recommend.music.MusicDetailPage;
import com.calbelio.vdownloader.recommend.tvshow.TvShowDetailPage;
import com.calbelio.vdownloader.utils.AppSettings;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StubServer;

/** The result tabs, each fed by the stand-in server, and where a result leads. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageWebView.class)
public class SearchResultsTest {

    /** Opens the search screen from home, swipes to the type's tab and searches the keyword. */
    private static SearchPage search(MainActivity main, String type, String keyword) {
        SearchPage page = SearchScreens.openFromHome(main);
        ((ViewPager) page.findView(R.id.vpSearch)).setCurrentItem(Arrays.asList(page.visibleTypes).indexOf(type));
        AppStart.idle(200);
        SearchScreens.type(page, keyword);
        page.findView(R.id.btnSearch).performClick();
        return page;
    }

    private static String base() {
        return "http://" + StubServer.address();
    }

    /** The play/download dialog the app opened last (the one that analyses a link). */
    private static AnalyticsGetVideoDialog openedVideoDialog() {
        try {
            java.lang.reflect.Field f = AnalyticsGetVideoDialog.class.getDeclaredField("instance");
            f.setAccessible(true);
            return (AnalyticsGetVideoDialog) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void tabbedVideoSearchListsVideosAndOpensChannelsAndPlaylists() {
        MainActivity main = SearchScreens.launchInIndia();
        AppSettings.setSetting("youtube_search_mode", "1");
        SearchPage page = search(main, "YOUTUBE", "Goal");

        View root = page.youtubeFragment.getView();
        ListView videos = (ListView) root.findViewById(R.id.lvSearchVideo);
        assertTrue(AppStart.until(() -> page.youtubeFragment.videoAdapter != null, 8000));
        View row = videos.getAdapter().getView(0, null, videos);
        assertEquals("Derby Goals Replay", ((TextView) row.findViewById(R.id.item_name)).getText().toString());
        assertEquals("1 videos total", ((TextView) root.findViewById(R.id.tvSearchInfo)).getText().toString());

        root.findViewById(R.id.btnSearchChannel).performClick();
        GridView channels = (GridView) root.findViewById(R.id.gvSearchChannel);
        SearchScreens.rows(channels, 1);
        SearchScreens.tapRow(channels, 0);
        ChannelOpener channel = (ChannelOpener) BasePage.top();
        assertEquals("Goal Replays", ((TextView) channel.findView(R.id.tvHeaderName)).getText().toString());
        ListView list = (ListView) channel.findView(R.id.lvYoutube);
        AppStart.until(() -> channel.adapter != null && channel.adapter.getCount() == 2, 8000);
        assertEquals("2 videos total", ((TextView) channel.findView(R.id.tvSearchInfo)).getText().toString());

        // A video of the channel opens its page in the browser.
        SearchScreens.tapRow(list, 0);
        assertTrue(BasePage.top() instanceof MultiPageBrowser);
        assertEquals(base() + "/watch/v7", SearchScreens.loadedUrl(BasePage.top().getRootView()));
    }

    @Test
    public void listModeShowsWhatTheSearchScriptReportsAlsoOnTheAllTab() {
        MainActivity main = SearchScreens.launchInIndia();
        SearchPage page = search(main, "ALL", "Rain");
        ViewGroup sections = page.allFragment.resultContainer;
        assertTrue(AppStart.until(() -> sections.getChildCount() == 2, 8000));

        // The video site's search runs as a script in a hidden web view; it reports its rows.
        WebView script = PageWebView.loading("javascript:vid_mate_youtubesearch(\"Rain\"");
        assertNotNull(script);
        String rows = "{\"status\":\"1\",\"data\":{\"total\":1,\"next_token\":\"\",\"rows\":[{\"id\":\"v5\","
                + "\"url\":\"" + base() + "/watch/v5\",\"title\":\"Acoustic Rain Song Live\",\"duration\":\"4:01\"}]}}";
        PageWebView.call(script, "vbrowser", "setSearchInfo", rows);
        AppStart.idle(200);

        // Its first rows head the All tab's sections too (after the combined search's).
        assertEquals(3, sections.getChildCount());
        String[] titles = new String[3];
        for (int i = 0; i < 3; i++) {
            titles[i] = ((TextView) sections.getChildAt(i).findViewById(R.id.tv_item_name)).getText().toString();
        }
        assertEquals(Arrays.asList("Song", "Ablum", "Video"), Arrays.asList(titles));
        ListView list = (ListView) page.youtubeListFragment.getView().findViewById(R.id.lvSearchVideo);
        assertTrue(AppStart.until(() -> page.youtubeListFragment.adapter != null, 8000));
        SearchScreens.tapRow(list, 0);
        assertEquals(base() + "/watch/v5", SearchScreens.loadedUrl(BasePage.top().getRootView()));
    }

    @Test
    public void movieAndTvShowRowsOpenTheirDetailPages() {
        MainActivity main = SearchScreens.launchInIndia();
        SearchPage page = search(main, "MOVIE", "Harbor");
        ListView movies = (ListView) page.movieFragment.getView().findViewById(R.id.lvVMSearch);
        // Row 0 is the list's (hidden) no-result header.
        SearchScreens.rows(movies, 2);
        assertEquals("total of 1", ((TextView) page.movieFragment.getView().findViewById(R.id.tvSearchInfo)).getText().toString());
        SearchScreens.tapRow(movies, 1);
        BasePage movie = BasePage.top();
        assertTrue(movie instanceof MovieDetailPage);
        assertTrue(AppStart.until(() -> "The Silent Harbor".equals(
                ((TextView) movie.findView(R.id.tvMovieName)).getText().toString()), 8000));

        BasePage.top().goBack();
        AppStart.idle(400);
        page = search(main, "TVSHOW", "Kitchen");
        ListView series = (ListView) page.tvFragment.getView().findViewById(R.id.lvVMSearch);
        SearchScreens.rows(series, 2);
        SearchScreens.tapRow(series, 1);
        BasePage show = BasePage.top();
        assertTrue(show instanceof TvShowDetailPage);
        assertTrue(AppStart.until(() -> "Family Kitchen".equals(
                ((TextView) show.findView(R.id.tv_tvshow_name)).getText().toString())
                && show.findView(R.id.loadingProgressBar).getVisibility() != View.VISIBLE, 8000));
    }

    @Test
    public void musicSearchListsSongsAndAlbums() {
        MainActivity main = SearchScreens.launchInIndia();
        SearchPage page = search(main, "MUSIC", "Rain");
        View root = page.musicFragment.getView();
        ListView songs = (ListView) root.findViewById(R.id.lv_search_song);
        ListView albums = (ListView) root.findViewById(R.id.lv_search_album);
        assertTrue(AppStart.until(() -> page.musicFragment.songAdapter != null && page.musicFragment.albumAdapter != null, 8000));
        // Header and the three matching songs (the first page holds five): no "more" footer.
        assertEquals(4, songs.getAdapter().getCount());

        // A song opens the play/download dialog for its file; an album its detail page.
        SearchScreens.tapRow(songs, 1);
        assertEquals(base() + "/media/audio/s1.mp3", openedVideoDialog().url);
        SearchScreens.tapRow(albums, 1);
        BasePage album = BasePage.top();
        assertTrue(album instanceof MusicDetailPage);
        assertTrue(AppStart.until(() -> "Rain Songs".equals(
                ((TextView) album.findView(R.id.tvMusicName)).getText().toString()), 8000));
    }

    @Test
    public void aSongPageThatFailedToLoadComesWithTheNextTapOnMore() {
        MainActivity main = SearchScreens.launchInIndia();
        SearchMusicFragment music = search(main, "MUSIC", "a").musicFragment;
        assertTrue(AppStart.until(() -> music.songAdapter != null, 8000));
        // All nine songs match: five on the first page, four on the second.
        assertEquals(5, music.songs.size());

        // The second page fails (nothing answers at its address), then "more" is tapped again.
        String address = AppSettings.getSetting("url_music_song_search");
        AppSettings.setSetting("url_music_song_search", "http://127.0.0.1:1/");
        music.songMoreFooter.performClick();
        assertTrue(AppStart.until(() -> music.songLoadView.getVisibility() == View.GONE, 8000));
        assertEquals(5, music.songs.size());
        AppSettings.setSetting("url_music_song_search", address);
        music.songMoreFooter.performClick();
        assertTrue(AppStart.until(() -> music.songs.size() == 9, 8000));
    }

    @Test
    public void aMoviePageThatFailedToLoadComesWithTheNextScrollToTheEnd() throws Exception {
        MainActivity main = SearchScreens.launchInIndia();
        SearchPage page = SearchScreens.openFromHome(main);
        SearchResultFragment movies = page.movieFragment;
        // Pages of two: the four titles with "er" in them come on two pages.
        java.lang.reflect.Field pageSize = SearchResultFragment.class.getDeclaredField("pageSize");
        pageSize.setAccessible(true);
        pageSize.setInt(movies, 2);
        ((ViewPager) page.findView(R.id.vpSearch)).setCurrentItem(Arrays.asList(page.visibleTypes).indexOf("MOVIE"));
        AppStart.idle(200);
        SearchScreens.type(page, "er");
        page.findView(R.id.btnSearch).performClick();
        assertTrue(AppStart.until(() -> movies.movieAdapter != null, 8000));
        assertEquals(2, movies.movies.size());

        // The second page fails (nothing answers at its address), then the list is scrolled to
        // its end again: header, two movies and the loading footer all in view.
        String address = AppSettings.getSetting("url_movie_search");
        AppSettings.setSetting("url_movie_search", "http://127.0.0.1:1/");
        movies.onScroll(movies.listView, 0, 4, 4);
        movies.onScrollStateChanged(movies.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(AppStart.until(() -> movies.loadingBar.getVisibility() != View.VISIBLE, 8000));
        assertEquals(2, movies.movies.size());
        AppSettings.setSetting("url_movie_search", address);
        movies.onScroll(movies.listView, 0, 4, 4);
        movies.onScrollStateChanged(movies.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(AppStart.until(() -> movies.movies.size() == 4, 8000));
    }

    @Test
    public void appAndWebTabsAreSearchedWhicheverTabShows() {
        MainActivity main = SearchScreens.launchInIndia();
        SearchPage page = search(main, "APPS", "Notes");
        assertEquals("http://www.google.com/search?tbm=vid&hl=en&q=Notes",
                SearchScreens.loadedUrl(page.googleFragment.getView()));

        ListView apps = (ListView) page.findView(R.id.vpSearch).findViewById(R.id.lvSearchTorrent);
        SearchScreens.rows(apps, 2);
        SearchScreens.tapRow(apps, 1);
        BasePage app = BasePage.top();
        assertTrue(app instanceof NineAppsDetailPage);
        assertTrue(AppStart.until(() -> "Quick Notes".equals(
                ((TextView) app.findView(R.id.tvAppsName)).getText().toString()), 8000));
    }
}
