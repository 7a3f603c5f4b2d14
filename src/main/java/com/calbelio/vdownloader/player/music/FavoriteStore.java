/*
 * Keeps the music favorites in one static cache that is loaded lazily from music_fav.db and
 * written back through FavoriteSaveTask after each change. addFavorite, removeFavorite and
 * isFavorite each call loadFavorites first when the cache holds no list, and they identify entries
 * by mUrl. The write runs on a background task that reads the cache when it executes.
 * addCurrentTrack moves the whole add, load included, onto a background task via FavoriteAddTask.
 */
package com.calbelio.vdownloader.player.music;

import android.text.TextUtils;

import com.calbelio.vdownloader.model.music.MusicFavoriteList;
import com.calbelio.vdownloader.model.music.MusicFavoriteModel;
import com.calbelio.vdownloader.utils.AppSettings;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Iterator;

/**
 * The class Favorite store.
 */
public class FavoriteStore {
    /**
     * The Favorites.
     */
    static MusicFavoriteList favorites = null;

    /**
     * Add favorite.
     *
     * @param paramMusicFavoriteModel the param music favorite model
     * @return the boolean
     */
    public static boolean addFavorite(MusicFavoriteModel paramMusicFavoriteModel) {
        boolean bool = false;
        if (paramMusicFavoriteModel != null) {
            if (favorites == null || favorites.musicList == null) {
                // loadFavorites returns null on any read failure, such as a missing file, and the
                // next check then puts a fresh MusicFavoriteList in its place.
                favorites = loadFavorites();
            }
            if (favorites == null || favorites.musicList == null) {
                favorites = new MusicFavoriteList();
            }
            // Duplicates are found by URL: a model whose mUrl is already stored returns false and
            // triggers no save. A null or empty mUrl makes isFavorite return false, so such a
            // model is always added.
            if (!isFavorite(paramMusicFavoriteModel.mUrl)) {
                favorites.musicList.add(paramMusicFavoriteModel);
                saveFavorites(favorites);
                bool = true;
            }
        }
        return bool;
    }

    /**
     * Save favorites.
     *
     * @param paramMusicFavoriteList the param music favorite list
     */
    public static void saveFavorites(MusicFavoriteList paramMusicFavoriteList) {
        // The cache is replaced before the task starts because the task writes whatever the static
        // field holds when it runs.
        favorites = paramMusicFavoriteList;
        new FavoriteSaveTask().execute(new String[]{});
    }

    /**
     * Load favorites music favorite list.
     *
     * @return the music favorite list
     */
    public static MusicFavoriteList loadFavorites() {
        ObjectInputStream objectInputStream = null;
        FileInputStream fileInputStream = null;
        try {
            // Once a list is cached, later calls return it without touching the file.
            if (favorites != null && favorites.musicList != null) {
                return favorites;
            }
            fileInputStream = AppSettings.openInput("music_fav.db");
            objectInputStream = new ObjectInputStream(fileInputStream);
            favorites = (MusicFavoriteList) objectInputStream.readObject();
            return favorites;
        } catch (Exception localException2) {
            // Any failure returns null, such as a missing file, a read error or a class mismatch.
            // The cache field is left as it was, because the assignment happens only after a
            // successful cast.
            return null;
        } finally {
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (Exception e) {
                }
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Remove favorite boolean.
     *
     * @param paramString the param string
     * @return the boolean
     */
    public static boolean removeFavorite(String paramString) {
        boolean bool = false;
        if (!TextUtils.isEmpty(paramString)) {
            if (favorites == null || favorites.musicList == null) {
                favorites = loadFavorites();
            }
            if (favorites != null && favorites.musicList != null) {
                // Only the first entry with a matching mUrl is removed. The break stops the index
                // loop once the list has shrunk, and a save runs only when something was removed.
                for (int i = 0; i < favorites.musicList.size(); i++) {
                    if (paramString.equals(favorites.musicList.get(i).mUrl)) {
                        favorites.musicList.remove(i);
                        saveFavorites(favorites);
                        bool = true;
                        break;

                    }

                }
            }
        }
        return bool;
    }

    /**
     * Add current track.
     *
     * @param track the track
     */
    public static void addCurrentTrack(PlaybackTrack track)
    {
        // The add, including any file load it triggers, runs on the task's worker thread instead
        // of the caller's.
        new FavoriteAddTask(track).execute(new String[]{});
    }

    /**
     * Is favorite boolean.
     *
     * @param paramString the param string
     * @return the boolean
     */
    public static boolean isFavorite(String paramString) {
        boolean bool = false;
        if (!TextUtils.isEmpty(paramString)) {
            if (favorites == null || favorites.musicList == null) {
                favorites = loadFavorites();
            }
            if (favorites != null && favorites.musicList != null) {
                Iterator<MusicFavoriteModel> iterator = favorites.musicList.iterator();
                while (iterator.hasNext()) {
                    // Matching is exact, case-sensitive string equality on mUrl.
                    if (paramString.equals((iterator.next()).mUrl)) return true;
                }
            }
        }
        return bool;
    }
}
