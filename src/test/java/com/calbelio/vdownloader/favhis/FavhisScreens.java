package com.calbelio.vdownloader.favhis;

import android.support.v4.view.ViewPager;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.BasePage;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.player.music.FavoriteStore;

import java.lang.reflect.Field;

/**
 * The app started with this area's in-memory stores as a fresh process has them (Robolectric
 * keeps statics between the tests of one sandbox), and the way to its pages from the home menu.
 */
final class FavhisScreens {
    private FavhisScreens() {
    }

    static MainActivity launch() {
        AppStart.application();
        freshStores();
        return AppStart.launch();
    }

    static void freshStores() {
        PlayHistoryStore.cache = null;
        HistoryManager.history = null;
        BookmarkStore.cachedBookmarks = null;
        FavoriteMovieStore.movies = null;
        FavoriteAlbumStore.albums = null;
        set(FavoriteStore.class, "favorites", null);
    }

    /** Taps the entry of the home menu and returns the page it opens. */
    static BasePage openFromMenu(MainActivity main, int menuItemId) {
        main.findViewById(menuItemId).performClick();
        AppStart.idle(400);
        return BasePage.top();
    }

    /** Swipes the page's pager to the tab and lets the fragment load. */
    static void showTab(ViewPager pager, int tab) {
        pager.setCurrentItem(tab);
        AppStart.idle(300);
    }

    static void set(Class<?> cls, String name, Object value) {
        try {
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
