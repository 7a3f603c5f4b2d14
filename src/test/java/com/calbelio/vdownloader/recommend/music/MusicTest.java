package com.calbelio.vdownloader.recommend.music;

import static com.calbelio.vdownloader.recommend.RecommendScreens.page;
import static com.calbelio.vdownloader.recommend.RecommendScreens.rows;
import static com.calbelio.vdownloader.recommend.RecommendScreens.tapItem;
import static com.calbelio.vdownloader.recommend.RecommendScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.browser.PageWebView;
import com.calbelio.vdownloader.favhis.FavoriteAlbumStore;
import com.calbelio.vdownloader.recommend.RecommendScreens;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StubServer;

/** The music tab, its list page and the album page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageWebView.class)
public class MusicTest {

    static MainActivity openMusic() {
        MainActivity main = RecommendScreens.openTab("Music");
        ListView genres = (ListView) main.findViewById(R.id.lvMusic);
        assertTrue(AppStart.until(() -> genres.getAdapter() != null && genres.getAdapter().getCount() > 1, 10000));
        return main;
    }

    static View genre(MainActivity main, String name) {
        for (View row : rows((ListView) main.findViewById(R.id.lvMusic))) {
            TextView title = (TextView) row.findViewById(R.id.tvMusicItemName);
            if (title != null && title.getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError("no genre " + name);
    }

    static String titleAt(GridView grid, int i) {
        View cell = grid.getAdapter().getView(i, null, grid);
        return ((TextView) cell.findViewById(R.id.tvMusicGridItem)).getText().toString();
    }

    @Test
    public void theMusicTabShowsTheBannerAndGenresAndAGenreListsItsAlbums() {
        MainActivity main = openMusic();
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.headerLay)).getChildCount());
        assertEquals("Rain Songs", ((TextView) main.findViewById(R.id.headerName)).getText().toString());
        assertEquals("Night Drive", titleAt((GridView) genre(main, "Rock").findViewById(R.id.gvMusicItem), 0));

        genre(main, "Rock").findViewById(R.id.llyt_music_item_more).performClick();
        MusicListPage list = page(MusicListPage.class);
        GridView grid = (GridView) list.findView(R.id.gvFullmovieList);
        assertTrue(AppStart.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1, 10000));
        assertEquals("Night Drive", titleAt(grid, 0));

        list.findView(R.id.btn_filter).performClick();
        MusicListPage filter = page(MusicListPage.class);
        ListView groups = (ListView) filter.findView(R.id.lvFullmovieList);
        assertTrue(AppStart.until(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 3, 10000));
        filter.findView(R.id.btnFilterSubmit).performClick();
        GridView all = (GridView) filter.findView(R.id.gvFullmovieList);
        assertTrue(AppStart.until(() -> all.getAdapter() != null && all.getAdapter().getCount() == 3, 10000));
    }

    @Test
    public void theAlbumPageShowsItsSongsAndRowsAndDownloadsOneOrSeveral() {
        MainActivity main = openMusic();
        tapItem((GridView) genre(main, "Pop").findViewById(R.id.gvMusicItem), 0);
        MusicDetailPage album = page(MusicDetailPage.class);
        assertTrue(AppStart.until(() -> album.findView(R.id.llyt_mdp_link_movie).getVisibility() == View.VISIBLE
                && album.findView(R.id.llyt_mdp_link_video).getVisibility() == View.VISIBLE
                && album.findView(R.id.llyt_mdp_link).getVisibility() == View.VISIBLE, 10000));

        assertEquals("Rain Songs", ((TextView) album.findView(R.id.tvMusicName)).getText().toString());
        assertEquals("Nila Varma", ((TextView) album.findView(R.id.tvMusicActors)).getText().toString());
        assertEquals("total of 3", ((TextView) album.findView(R.id.tv_music_num)).getText().toString());
        ListView songs = (ListView) album.findView(R.id.lvMusicDetail);
        assertEquals(Arrays.asList("1", "Monsoon Letters", "214"), texts(rows(songs).get(0)).subList(0, 3));
        assertEquals(Arrays.asList("People who liked this also like", "Festival Beats"),
                texts(album.findView(R.id.llyt_mdp_link)));
        assertEquals(Arrays.asList("Also like these movies", "The Silent Harbor", "Monsoon Express"),
                texts(album.findView(R.id.llyt_mdp_link_movie)));

        // One song: its download button hands it to the download dialog and records the play.
        Dialog before = AppStart.latestDialog();
        rows(songs).get(1).findViewById(R.id.btn_item_download).performClick();
        assertNotSame(before, AppStart.latestDialog());
        assertTrue(AppStart.until(() -> StubServer.running().catalogue.writes("url_history_set_music").stream()
                .anyMatch(w -> "s2".equals(w.get("song_id")) && "al1".equals(w.get("album_id"))), 5000));
        // The dialog finds the site's rules first; a lookup for the same site is asked once, so
        // the next download waits until the song's file is loaded.
        String song = "http://" + StubServer.running().getAddress() + "/media/audio/s2.mp3";
        assertTrue(AppStart.until(() -> PageWebView.loading(song) != null, 5000));
        AppStart.latestDialog().dismiss();

        // Several: select mode starts with all chosen; one unchosen, the rest go in one request.
        album.findView(R.id.btnDownloadAll).performClick();
        assertEquals(View.VISIBLE, album.findView(R.id.layDownloadAll).getVisibility());
        assertEquals(View.VISIBLE, rows(songs).get(0).findViewById(R.id.btnCheck).getVisibility());
        tapItem(songs, 2);
        album.findView(R.id.btnDownloadX).performClick();
        assertEquals(View.GONE, album.findView(R.id.layDownloadAll).getVisibility());
        // The download dialog loads the album's download-all page of the two songs to find them.
        String page = "http://" + StubServer.running().getAddress() + "/music/songs?album_id=al1&ids=s1,s2,";
        assertTrue(AppStart.until(() -> PageWebView.loading(page) != null, 5000));
        AppStart.latestDialog().dismiss();

        album.findView(R.id.btn_favorite).performClick();
        assertTrue(FavoriteAlbumStore.containsAlbumId("al1"));
        album.findView(R.id.btn_favorite).performClick();
        assertFalse(FavoriteAlbumStore.containsAlbumId("al1"));
        album.findView(R.id.btn_share).performClick();
        assertTrue(AppStart.until(() -> StubServer.running().catalogue.writes("share_link").stream()
                .anyMatch(w -> "al1".equals(w.get("skey"))), 5000));
    }
}
