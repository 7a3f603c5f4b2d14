/*
 * Loads favorite music off the UI thread by joining the favorite tracks from FavoriteStore and the
 * albums from FavoriteAlbumStore into one list, tracks first. The task also counts both parts and,
 * after loading, copies the list and the two counts into the FavoriteFragment; deleteMusic relies
 * on these counts to find where the tracks end and the albums begin. The spinner shows while the
 * load runs, and an empty result shows the empty view instead of the list.
 */
package com.calbelio.vdownloader.favhis;

import android.os.AsyncTask;
import android.view.View;

import com.calbelio.vdownloader.model.music.IMusic;
import com.calbelio.vdownloader.model.music.MusicFavoriteList;
import com.calbelio.vdownloader.player.music.FavoriteStore;
import com.calbelio.vdownloader.recommend.music.MusicAlbums;

import java.util.ArrayList;
import java.util.List;

class MusicLoadTask extends AsyncTask<String, Void, List<IMusic>> {
    final FavoriteFragment fragment;
    /**
     * Both counts are written only on the background thread in fetchMusic and read in
     * onPostExecute.
     */
    private int musicFavCount;
    private int movieCount;

    MusicLoadTask(FavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        fragment.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected List<IMusic> doInBackground(String... params) {
        return fetchMusic();
    }

    @Override
    protected void onPostExecute(List<IMusic> imusics) {
        fragment.loadingView.setVisibility(View.GONE);
        // The list is assigned even when empty, so an empty music load leaves musics as an empty
        // list rather than null.
        fragment.musics = imusics;
        fragment.musicFavCount = musicFavCount;
        fragment.movieCount = movieCount;
        // Reads fragment.musics, which now holds the list fetchMusic built and returned.
        if (fragment.musics == null || fragment.musics.isEmpty()) {
            fragment.listView.setAdapter(null);
            fragment.listView.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            fragment.emptyView.setVisibility(View.GONE);
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.showMusic();
        }
    }

    protected List<IMusic> fetchMusic(String... type) {
        // Runs on the background thread and builds musics, musicFavCount and movieCount locally;
        // onPostExecute hands them to the fragment after this returns.
        List<IMusic> musics = new ArrayList<>();
        // Example: two saved tracks and three albums give musicFavCount 2, movieCount 3, and a
        // list with tracks at indices 0 and 1 and albums at 2 to 4.
        MusicFavoriteList musicFavoriteList = FavoriteStore.loadFavorites();
        if (musicFavoriteList == null || musicFavoriteList.musicList == null || musicFavoriteList.musicList.isEmpty())
            musicFavCount = 0;
        else {
            musicFavCount = musicFavoriteList.musicList.size();
            musics.addAll(musicFavoriteList.musicList);
        }
        // Albums are appended after the tracks, and deleteMusic's index ranges assume this order.
        MusicAlbums musicAlbums = FavoriteAlbumStore.loadAlbums();
        if (musicAlbums == null || musicAlbums.getListAlbum() == null || musicAlbums.getListAlbum().isEmpty())
            movieCount = 0;
        else {
            movieCount = musicAlbums.getListAlbum().size();
            musics.addAll(musicAlbums.getListAlbum());
        }

        // The returned list is never null; when both stores are empty it is empty and both counts
        // are zero.
        return musics;
    }
}
