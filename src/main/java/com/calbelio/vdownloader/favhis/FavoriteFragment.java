/*
 * Shows either favorite movies or favorite music, chosen by the "type" argument, and lets the user
 * select and delete entries. loadItems starts MovieLoadTask or MusicLoadTask, which fill movies or
 * musics (plus the counts movieCount and musicFavCount) and then call showMovies or showMusic. The
 * item click listeners read movies, musics, allSelected and the adapters directly, and call
 * updateMovieButtons or updateMusicButtons after toggling one entry. allSelected is the flag set
 * by setSelectMode and passed to the adapters and listeners as selection mode, while selectMode
 * records whether every entry is selected and drives the select button. Deleting saves the
 * surviving entries to the matching store, calls the listener and reloads.
 */
package com.calbelio.vdownloader.favhis;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.model.music.IMusic;
import com.calbelio.vdownloader.model.music.MusicFavoriteList;
import com.calbelio.vdownloader.model.music.MusicFavoriteModel;
import com.calbelio.vdownloader.player.music.FavoriteStore;
import com.calbelio.vdownloader.recommend.fullmovie.Movies;
import com.calbelio.vdownloader.recommend.music.MusicAlbum;
import com.calbelio.vdownloader.recommend.music.MusicAlbums;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.UiCallbacks;

import java.util.ArrayList;
import java.util.List;

public class FavoriteFragment extends Fragment implements View.OnClickListener {
    ListView listView;
    FavoriteMovieAdapter movieAdapter;
    FavoriteMusicAdapter musicAdapter;
    TextView emptyView;
    View loadingView;
    List<com.calbelio.vdownloader.recommend.fullmovie.Movie> movies = null;
    List<IMusic> musics = null;
    /**
     * Counts the MusicAlbum entries in musics; MusicLoadTask sets it, and each deleted album
     * lowers it by one.
     */
    int movieCount;
    /**
     * Counts the MusicFavoriteModel entries, which occupy the start of musics.
     */
    int musicFavCount;
    boolean allSelected = false;
    private boolean selectMode = false;
    private String type;

    private View deleteBar;
    private Button selectButton;
    private Button deleteButton;
    private UiCallbacks.Action listener;

    public void setListener(UiCallbacks.Action listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.favorite_fragment, container,
                false);


        // The fragment needs arguments holding "type": "Movie" selects the movie list and any
        // other value selects the music list.
        type = getArguments().getString("type");

        loadingView = root.findViewById(R.id.loadingProgressBar);
        listView = (ListView) root.findViewById(R.id.lvFavoriteFragment);
        deleteBar = root.findViewById(R.id.layDelete);
        selectButton = (Button) root.findViewById(R.id.btnSelect);
        selectButton.setOnClickListener(this);
        deleteButton = (Button) root.findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(this);
        emptyView = (TextView) root.findViewById(R.id.tvNoFavorite);
        loadItems();
        return root;
    }

    private void loadItems() {
        if (type.equals("Movie")) {
            // Clearing the list blocks selection and delete until the load task hands back data.
            movies = null;
            loadMovies();
        } else {
            musics = null;
            loadMusic();
        }
    }

    private void loadMovies() {
        new MovieLoadTask(this).execute();
    }

    final void showMovies() {
        movieAdapter = new FavoriteMovieAdapter(getActivity(), movies);
        // allSelected carries selection mode into the new adapter, so a reload keeps the mode.
        movieAdapter.setSelectMode(allSelected);
        listView.setAdapter(movieAdapter);
        listView.setOnItemClickListener(new MovieItemClickListener(this));
    }

    /**
     * Recomputes the button state after one movie was toggled; four movies with all four selected
     * set selectMode to true and show "Delete(4)".
     */
    final void updateMovieButtons() {
        boolean selectAll = true;
        int selectCount = 0;

        for (com.calbelio.vdownloader.recommend.fullmovie.Movie movie : movies) {
            if (selectAll && !movie.getSelect())
                selectAll = false;
            if (movie.getSelect())
                selectCount++;
        }
        if (selectAll) {
            selectMode = true;
            selectButton.setText("UnSelect All");
        } else {
            selectMode = false;
            selectButton.setText("Select All");
        }
        if (selectCount > 0)
            deleteButton.setText("Delete(" + selectCount + ")");
        else
            deleteButton.setText("Delete");
    }

    private void loadMusic() {
        new MusicLoadTask(this).execute();
    }

    final void showMusic() {
        musicAdapter = new FavoriteMusicAdapter(getActivity(), musics,
                movieCount, musicFavCount);
        musicAdapter.setSelectMode(allSelected);
        listView.setAdapter(musicAdapter);

        listView.setOnItemClickListener(new MusicItemClickListener(this));
    }

    /**
     * Works like the movie version, but MusicAlbum exposes its flag through getSelect while
     * MusicFavoriteModel has a public select field; entries of any other type count toward neither
     * total.
     */
    final void updateMusicButtons() {
        boolean selectAll = true;
        int selectCount = 0;

        MusicAlbum album;
        MusicFavoriteModel favorite;
        for (IMusic music : musics) {
            if (music instanceof MusicAlbum) {
                album = (MusicAlbum) music;
                if (selectAll && !album.getSelect())
                    selectAll = false;
                if (album.getSelect())
                    selectCount++;
            } else if (music instanceof MusicFavoriteModel) {
                favorite = (MusicFavoriteModel) music;
                if (selectAll && !favorite.select)
                    selectAll = false;
                if (favorite.select)
                    selectCount++;
            }
        }
        if (selectAll) {
            selectMode = true;
            selectButton.setText("UnSelect All");
        } else {
            selectMode = false;
            selectButton.setText("Select All");
        }
        if (selectCount > 0)
            deleteButton.setText("Delete(" + selectCount + ")");
        else
            deleteButton.setText("Delete");
    }

    /**
     * Uses the type passed in, not the field, and returns early when the list for "Movie" or
     * "Music" is null, which holds during a load.
     */
    public void setSelectMode(String type, boolean selectMode) {
        if (type.equals("Movie")) {
            if (movies == null)
                return;
        } else if (type.equals("Music")) {
            if (musics == null)
                return;
        }

        allSelected = selectMode;

        if (allSelected)
            deleteBar.setVisibility(View.VISIBLE);
        else {
            // Leaving selection mode clears every selection.
            deleteBar.setVisibility(View.GONE);
            if (type.equals("Movie"))
                selectAllMovies(false);
            else
                selectAllMusic(false);
        }

        if (type.equals("Movie")) {
            // The adapters stay null until a successful load has built them.
            if (movieAdapter != null) {
                movieAdapter.setSelectMode(allSelected);
                movieAdapter.notifyDataSetChanged();
            }
        } else {
            if (musicAdapter != null) {
                musicAdapter.setSelectMode(allSelected);
                musicAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == selectButton) {
            if (type.equals("Movie")) {
                // selectMode true means everything is selected, so the button clears all;
                // otherwise it selects all.
                if (selectMode)
                    selectAllMovies(false);
                else
                    selectAllMovies(true);
            } else {
                if (selectMode)
                    selectAllMusic(false);
                else
                    selectAllMusic(true);
            }
        } else if (v == deleteButton) {
            if (type.equals("Movie")) {
                deleteMovies();
            } else {
                deleteMusic();
            }
        }
    }

    /**
     * movieAdapter exists whenever movies is non-null, because MovieLoadTask assigns movies right
     * before showMovies builds the adapter.
     */
    private void selectAllMovies(boolean selectAll) {
        if (movies == null)
            return;

        selectMode = selectAll;

        for (com.calbelio.vdownloader.recommend.fullmovie.Movie movie : movies)
            movie.setSelect(selectAll);

        movieAdapter.notifyDataSetChanged();

        if (selectMode) {
            selectButton.setText("UnSelect All");
            deleteButton.setText("Delete(" + movies.size() + ")");
        } else {
            selectButton.setText("Select All");
            deleteButton.setText("Delete");
        }
    }

    private void selectAllMusic(boolean selectAll) {
        // This also checks musicAdapter, so it does nothing before showMusic has run.
        if (musicAdapter == null || musics == null)
            return;

        selectMode = selectAll;

        MusicAlbum album;
        MusicFavoriteModel favorite;
        for (IMusic music : musics) {
            if (music instanceof MusicAlbum) {
                album = (MusicAlbum) music;
                album.setSelect(selectAll);
            } else if (music instanceof MusicFavoriteModel) {
                favorite = (MusicFavoriteModel) music;
                favorite.select = selectAll;
            }
        }

        musicAdapter.notifyDataSetChanged();

        if (selectMode) {
            selectButton.setText("UnSelect All");
            deleteButton.setText("Delete(" + musics.size() + ")");
        } else {
            selectButton.setText("Select All");
            deleteButton.setText("Delete");
        }
    }

    private void deleteMovies() {
        if (movies == null)
            return;

        boolean hasChanged = false;
        int i = 0;
        com.calbelio.vdownloader.recommend.fullmovie.Movie movie;
        // A removal shifts the next movie into slot i, so i is stepped back before the shared
        // increment; movie still holds the removed entry for the analytics call.
        while (i < movies.size()) {
            movie = movies.get(i);
            if (movie.getSelect()) {
                movies.remove(i);
                AnalyticsManager.getInstance().track("fav_movie", "action", "delete", "id", movie.getId(), "from", "favlist");
                i--;
                hasChanged = true;
            }
            i++;
        }

        if (hasChanged) {
            Toast.makeText(getActivity(), "Delete success", Toast.LENGTH_LONG)
                    .show();
            // The surviving list is saved before the listener runs and before loadItems reloads
            // from the store.
            Movies mMovies = new Movies();
            mMovies.setListMovie(movies);
            FavoriteMovieStore.saveMovies(mMovies);
            if (listener != null)
                listener.execute();
            loadItems();
        } else
            Toast.makeText(getActivity(), "Please select a movie",
                    Toast.LENGTH_LONG).show();
    }

    private void deleteMusic() {
        boolean hasChanged = false;
        // The old counts are kept so that only the store whose count changed is rewritten.
        int oldMovieCount = movieCount;
        int oldMusicFavCount = musicFavCount;

        if (musics == null)
            return;

        int i = 0;
        IMusic music;
        MusicAlbum album;
        MusicFavoriteModel favorite;
        // Each removed album lowers movieCount and each removed favorite lowers musicFavCount, so
        // afterwards the favorites fill indices 0 to musicFavCount - 1 and the albums follow.
        while (i < musics.size()) {
            music = musics.get(i);
            if (music instanceof MusicAlbum) {
                album = (MusicAlbum) music;
                if (album.getSelect()) {
                    musics.remove(i);
                    AnalyticsManager.getInstance().track("fav_music", "action", "delete", "id", album.getAlbum_id(), "from", "favlist");
                    i--;
                    movieCount--;
                    hasChanged = true;
                }
            } else if (music instanceof MusicFavoriteModel) {
                favorite = (MusicFavoriteModel) music;
                if (favorite.select) {
                    musics.remove(i);
                    AnalyticsManager.getInstance().track("music_fav", "action", "delete", "url", favorite.mUrl, "from", "favlist");
                    i--;
                    musicFavCount--;
                    hasChanged = true;
                }
            }
            i++;
        }

        if (hasChanged) {
            Toast.makeText(getActivity(), "Delete success", Toast.LENGTH_LONG)
                    .show();

            // The list holds the favorite tracks first, followed by the albums
            if (oldMovieCount != movieCount) {
                MusicAlbums musicAlbums = new MusicAlbums();
                List<MusicAlbum> listMusics = new ArrayList<>();

                // Example: with three favorites and two albums, deleting one favorite and one
                // album leaves musicFavCount 2 and movieCount 1, so albums are collected from
                // index 2 onward.
                int startPos = musicFavCount >= 0 ? musicFavCount : 0;

                // When every album was removed, this loop is skipped and an empty album list is
                // saved.
                if (movieCount > 0 && musics.size() > 0) {

                    for (int i1 = startPos; i1 < musics.size(); i1++) {
                        music = musics.get(i1);
                        if (music instanceof MusicAlbum)
                            listMusics.add((MusicAlbum) music);
                    }
                }
                musicAlbums.setListAlbum(listMusics);
                FavoriteAlbumStore.saveAlbums(musicAlbums);
            }

            if (oldMusicFavCount != musicFavCount) {
                MusicFavoriteList favorites = new MusicFavoriteList();
                List<MusicFavoriteModel> listFavorites = new ArrayList<>();
                int endPos = musicFavCount >= 0 ? musicFavCount : 0;

                // In the same example, favorites are collected from indices 0 and 1, below the
                // reduced musicFavCount; the clamp keeps the range non-negative.
                for (int i1 = 0; i1 < endPos; i1++) {
                    music = musics.get(i1);
                    if (music instanceof MusicFavoriteModel)
                        listFavorites.add((MusicFavoriteModel) music);
                }

                favorites.musicList = listFavorites;
                FavoriteStore.saveFavorites(favorites);
            }
            if (listener != null)
                listener.execute();
            loadItems();
        } else
            Toast.makeText(getActivity(), "Please select a music",
                    Toast.LENGTH_LONG).show();
    }
}
