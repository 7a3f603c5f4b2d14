/*
 * Keeps the favourite music albums in a static in-memory MusicAlbums cache that is filled lazily
 * from the serialized file fav_music.db. Each public query or change first loads the cache if it
 * is empty, then works on the cached list. Changes go through saveAlbums, which replaces the cache
 * and starts a SaveAlbumsTask; that task writes the same static field on a background thread.
 */
package com.calbelio.vdownloader.favhis;

import com.calbelio.vdownloader.recommend.music.MusicAlbum;
import com.calbelio.vdownloader.recommend.music.MusicAlbums;
import com.calbelio.vdownloader.utils.AppSettings;

import java.io.FileInputStream;
import java.io.ObjectInputStream;

public class FavoriteAlbumStore {

    /**
     * Shared cache that SaveAlbumsTask reads directly when it runs; it stays null until the first
     * successful load or save.
     */
    static MusicAlbums albums = null;

    public static boolean containsAlbumId(String id) {
        if (id == null || id.equals("")) {
            return false;
        }
        if (albums == null || albums.getListAlbum() == null) {
            albums = loadAlbums();
        }
        // Still null after loading means there is no readable file, so no id can match.
        if (albums == null || albums.getListAlbum() == null) {
            return false;
        }

        for (MusicAlbum item : albums.getListAlbum()) {
            if (id.equals(item.getAlbum_id())) {
                return true;
            }
        }
        return false;
    }

    public static boolean removeAlbumById(String id) {
        if (id == null || id.equals("")) {
            return false;
        }
        if (albums == null || albums.getListAlbum() == null) {
            albums = loadAlbums();
        }
        if (albums == null || albums.getListAlbum() == null) {
            return false;
        }

        // Only the first entry with the id is removed, and the list is saved before returning
        // true.
        for (int i = 0; i < albums.getListAlbum().size(); i++) {
            if (id.equals(albums.getListAlbum().get(i).getAlbum_id())) {
                albums.getListAlbum().remove(i);
                saveAlbums(albums);
                return true;
            }
        }
        return false;
    }

    public static boolean addAlbum(MusicAlbum album) {
        if (album == null) {
            return false;
        }
        if (albums == null || albums.getListAlbum() == null) {
            albums = loadAlbums();
        }
        // No stored favourites could be read, so a new MusicAlbums is created to hold the first
        // one.
        if (albums == null || albums.getListAlbum() == null) {
            albums = new MusicAlbums();
        }
        // Duplicates are judged by album id only; an album whose id is null or empty is never seen
        // as present, so it gets added.
        if (!containsAlbumId(album.getAlbum_id())) {
            albums.getListAlbum().add(album);
            saveAlbums(albums);
            return true;
        }
        return false;
    }

    public static void saveAlbums(MusicAlbums data) {
        albums = data;
        // Returns before the write finishes; the task serializes whatever the static field holds
        // at the moment it runs.
        new SaveAlbumsTask().execute();
    }

    public static MusicAlbums loadAlbums() {
        MusicAlbums valuesFound = null;
        try {
            // A filled cache is returned without touching the file. Any exception, such as a
            // missing file or a failed deserialization, leaves valuesFound null, and callers treat
            // that as having no favourites.
            if (albums != null && albums.getListAlbum() != null) {
                valuesFound = albums;
            } else {
                FileInputStream istream = AppSettings.openInput("fav_music.db");
                ObjectInputStream oinput = new ObjectInputStream(istream);
                albums = (MusicAlbums) oinput.readObject();
                oinput.close();
                valuesFound = albums;
            }
        } catch (Exception e) {
        }
        return valuesFound;
    }

}
