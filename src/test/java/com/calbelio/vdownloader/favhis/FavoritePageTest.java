package com.calbelio.vdownloader.favhis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.model.music.MusicFavoriteList;
import com.calbelio.vdownloader.model.music.MusicFavoriteModel;
import com.calbelio.vdownloader.player.TorrentOpener.PlayingType;
import com.calbelio.vdownloader.player.music.FavoriteStore;
import com.calbelio.vdownloader.recommend.fullmovie.Movie;
import com.calbelio.vdownloader.recommend.music.MusicAlbum;
import com.calbelio.vdownloader.recommend.music.MusicAlbums;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The favourites page: movies, music (songs then albums) and bookmarks, with edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class FavoritePageTest {

    private static View tab(FavoritePage page, int tab) {
        ViewPager pager = (ViewPager) page.findView(R.id.vpFavorite);
        FavhisScreens.showTab(pager, tab);
        return ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void favouriteMovieIsListedAndDeletedInEditMode() {
        MainActivity main = FavhisScreens.launch();
        // As the movie detail page's favourite button stores it.
        FavoriteMovieStore.addMovie(new Movie("tt0000003", "Monsoon Express", "", "", "2017", "Ravi Kumar",
                "Action,Thriller", "1300000", "0", "7.2"));

        FavoritePage page = (FavoritePage) FavhisScreens.openFromMenu(main, R.id.llyt_menu_fav);
        View movies = tab(page, 0);
        ListView list = (ListView) movies.findViewById(R.id.lvFavoriteFragment);
        AppStart.until(() -> list.getAdapter() != null, 5000);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Monsoon Express", text(row, R.id.item_name));
        assertEquals("Stars\uff1aRavi Kumar", text(row, R.id.item_des2));

        page.findView(R.id.btnEdit).performClick();
        list.performItemClick(row, 0, 0);
        Button delete = (Button) movies.findViewById(R.id.btnDelete);
        assertEquals("Delete(1)", delete.getText().toString());
        delete.performClick();
        TextView empty = (TextView) movies.findViewById(R.id.tvNoFavorite);
        assertTrue(AppStart.until(() -> empty.getVisibility() == View.VISIBLE, 5000));
        assertTrue(AppStart.queuedTasksDone(5000));
        FavhisScreens.freshStores();
        assertTrue(FavoriteMovieStore.loadMovies() == null || FavoriteMovieStore.loadMovies().getListMovie().isEmpty());
    }

    @Test
    public void musicListsSongsBeforeAlbumsAndSelectAllDeletesFromBothStores() {
        MainActivity main = FavhisScreens.launch();
        MusicFavoriteModel song = new MusicFavoriteModel();
        song.mName = "Monsoon Letters";
        song.mUrl = "http://music.example/s1.mp3";
        song.mPlayingType = PlayingType.PlayingType_Onlive;
        FavoriteStore.addFavorite(song);
        FavoriteAlbumStore.addAlbum(new MusicAlbum("al2", "Night Drive", "", "English", "", "2022", "3", "703", ""));

        FavoritePage page = (FavoritePage) FavhisScreens.openFromMenu(main, R.id.llyt_menu_fav);
        View music = tab(page, 1);
        ListView list = (ListView) music.findViewById(R.id.lvFavoriteFragment);
        AppStart.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 5000);
        View first = list.getAdapter().getView(0, null, list);
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("Songs", text(first, R.id.header_title));
        assertEquals("Monsoon Letters", text(first, R.id.item_name));
        assertEquals("Albums", text(second, R.id.header_title));
        assertEquals("3 songs", text(second, R.id.item_des2));

        page.findView(R.id.btnEdit).performClick();
        music.findViewById(R.id.btnSelect).performClick();
        Button delete = (Button) music.findViewById(R.id.btnDelete);
        assertEquals("Delete(2)", delete.getText().toString());
        delete.performClick();
        assertTrue(AppStart.queuedTasksDone(5000));
        FavhisScreens.freshStores();
        MusicFavoriteList songs = FavoriteStore.loadFavorites();
        MusicAlbums albums = FavoriteAlbumStore.loadAlbums();
        assertTrue((songs == null || songs.musicList.isEmpty()) && (albums == null || albums.getListAlbum().isEmpty()));
    }
}
