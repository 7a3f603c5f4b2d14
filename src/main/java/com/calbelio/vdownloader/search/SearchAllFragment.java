/*
 * Shows the combined search results as a vertical stack of titled sections, one per content type.
 * search() resets the per-keyword state and clears the container, then startSearch() sends a
 * single request whose response goes to a MovieSearchCallback built with this fragment. Each
 * add*Section method inflates a list or grid, binds its adapter, item-click and "more" listeners,
 * and appends it to resultContainer, so sections appear in the order those methods are called. The
 * videoLoaded and searchFinished flags, together with the container's child count, decide when the
 * no-data view appears. Views are resolved in onActivityCreated, so search() can only run after
 * it.
 */
package com.calbelio.vdownloader.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.nineapps.AppInfo;
import com.calbelio.vdownloader.nineapps.AppListAdapter;
import com.calbelio.vdownloader.nineapps.AppListResult;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.recommend.fullmovie.Movie;
import com.calbelio.vdownloader.recommend.fullmovie.MovieThumbAdapter;
import com.calbelio.vdownloader.recommend.fullmovie.Movies;
import com.calbelio.vdownloader.recommend.music.MusicAlbum;
import com.calbelio.vdownloader.recommend.music.MusicAlbumAdapter;
import com.calbelio.vdownloader.recommend.music.MusicAlbums;
import com.calbelio.vdownloader.recommend.music.MusicSong;
import com.calbelio.vdownloader.recommend.music.SongPage;
import com.calbelio.vdownloader.recommend.tvshow.Series;
import com.calbelio.vdownloader.recommend.tvshow.SeriesGridAdapter;
import com.calbelio.vdownloader.recommend.tvshow.SeriesList;

import java.util.List;

public class SearchAllFragment extends Fragment {
    /**
     * Set in onActivityCreated and null before then; addVideoSection adds nothing while it is
     * null.
     */
    MainActivity activity;
    private LayoutInflater inflater;
    /**
     * Last keyword searched; search() compares new queries against it to skip repeats.
     */
    String keyword;
    /**
     * Holds one child per section added, in call order; a child count of zero means no section
     * exists for the current keyword.
     */
    LinearLayout resultContainer;
    private View rootView;
    String source;
    View loadingView;
    View noDataView;

    /**
     * Set true once addVideoSection has run for the current keyword, even when it had no videos to
     * show.
     */
    boolean videoLoaded = false;

    /**
     * Reset to false on each new search; addVideoSection shows the no-data view only when this is
     * true and no section was added.
     */
    boolean searchFinished = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the root view is inflated here; its children are looked up in onActivityCreated.
        rootView = inflater.inflate(R.layout.search_all_fragment, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host must be a MainActivity, or this cast throws; its inflater is kept for building
        // section views later.
        activity = (MainActivity) getActivity();
        inflater = activity.getLayoutInflater();

        loadingView = rootView.findViewById(R.id.loadingProgressBar);
        resultContainer = (LinearLayout) rootView.findViewById(R.id.llyt_search_all);
        noDataView = rootView.findViewById(R.id.nodata_view);
    }

    public void search(String query, String src) {
        // Null, empty or unchanged queries are ignored, even when src differs, so calling
        // search("cats", x) twice sends one request and keeps the existing results.
        if (query == null || query.equals("") || (keyword != null && query.equals(keyword))) {
            return;
        }
        source = src;
        keyword = query;
        // Both flags are cleared so the no-data decision in addVideoSection starts fresh for this
        // keyword.
        videoLoaded = false;
        searchFinished = false;
        // 8 is View.GONE; the old no-data view and all previous sections are removed before the
        // new request.
        noDataView.setVisibility(8);
        resultContainer.removeAllViews();
        startSearch();
    }

    private void startSearch() {
        // 0 is View.VISIBLE, showing the spinner while the request is out.
        loadingView.setVisibility(0);
        ApiRequest request = new ApiRequest();
        // The request is configured first, then the "kw" parameter is added, then execute2 sends
        // it.
        request.setup("url_complex_search", 24, new MovieSearchCallback(this));
        request.params.addParam("kw", keyword);
        request.execute2();
    }

    /**
     * With no activity or no videos it adds nothing, and shows the no-data view only if
     * searchFinished is already true and the container is empty; e.g. an empty list with a movie
     * section present changes nothing.
     */
    public void addVideoSection(List<HotItem> videos) {
        videoLoaded = true;
        if (activity == null || videos == null || videos.isEmpty()) {
            if (searchFinished && resultContainer.getChildCount() == 0) {
                noDataView.setVisibility(0);
            }
            return;
        }
        // Inflated with a null parent, so the layout's root parameters are ignored; addView
        // attaches it.
        View sectionView = inflater.inflate(R.layout.search_all_listview, null);
        ((TextView) sectionView.findViewById(R.id.tv_item_name)).setText("Video");
        ListView listView = (ListView) sectionView.findViewById(R.id.lv_item);
        // The video adapter also receives the source and keyword; item taps and the "more" row go
        // to listeners that keep a reference to this fragment.
        listView.setAdapter(new VideoAdapter(activity, videos, source, keyword));
        listView.setOnItemClickListener(new YoutubeVideoItemClickListener(this, videos));
        sectionView.findViewById(R.id.llyt_item_more).setOnClickListener(new VideoTabClickListener(this));
        resultContainer.addView(sectionView);
    }

    /**
     * Adds nothing for a null result, null list or empty list; otherwise a three-column thumbnail
     * grid.
     */
    void addMovieSection(Movies result) {
        if (result == null || result.getListMovie() == null || result.getListMovie().isEmpty()) {
            return;
        }
        List<Movie> movies = result.getListMovie();
        View sectionView = inflater.inflate(R.layout.search_all_gridview, null);
        ((TextView) sectionView.findViewById(R.id.tv_item_name)).setText("Movie");
        GridView gridView = (GridView) sectionView.findViewById(R.id.gv_item);
        gridView.setNumColumns(3);
        gridView.setAdapter(new MovieThumbAdapter(activity, movies));
        gridView.setOnItemClickListener(new MovieItemClickListener2(this, movies));
        sectionView.findViewById(R.id.llyt_item_more).setOnClickListener(new MovieTabClickListener(this));
        resultContainer.addView(sectionView);
    }

    /**
     * Song rows use the music_search tab name as the adapter's tag; a null or empty list adds
     * nothing.
     */
    void addSongSection(SongPage result) {
        if (result == null || result.getSongs() == null || result.getSongs().isEmpty()) {
            return;
        }
        List<MusicSong> songs = result.getSongs();
        View sectionView = inflater.inflate(R.layout.search_all_listview, null);
        ((TextView) sectionView.findViewById(R.id.tv_item_name)).setText("Song");
        ListView listView = (ListView) sectionView.findViewById(R.id.lv_item);
        listView.setAdapter(new SongAdapter(activity, songs, MainActivity.Tab.music_search.toString()));
        listView.setOnItemClickListener(new MusicSongItemClickListener(this, songs));
        sectionView.findViewById(R.id.llyt_item_more).setOnClickListener(new MusicTabClickListener(this));
        resultContainer.addView(sectionView);
    }

    /**
     * Albums use a three-column grid, and their "more" row opens MusicSearchTabClickListener
     * rather than the MusicTabClickListener used by songs.
     */
    void addAlbumSection(MusicAlbums result) {
        if (result == null || result.getListAlbum() == null || result.getListAlbum().isEmpty()) {
            return;
        }
        List<MusicAlbum> albums = result.getListAlbum();
        View sectionView = inflater.inflate(R.layout.search_all_gridview, null);
        ((TextView) sectionView.findViewById(R.id.tv_item_name)).setText("Ablum");
        GridView gridView = (GridView) sectionView.findViewById(R.id.gv_item);
        gridView.setNumColumns(3);
        gridView.setAdapter(new MusicAlbumAdapter(activity, albums));
        gridView.setOnItemClickListener(new MusicAlbumItemClickListener(this, albums));
        sectionView.findViewById(R.id.llyt_item_more).setOnClickListener(new MusicSearchTabClickListener(this));
        resultContainer.addView(sectionView);
    }

    void addTvShowSection(SeriesList result) {
        if (result == null || result.getListSeries() == null || result.getListSeries().isEmpty()) {
            return;
        }
        List<Series> series = result.getListSeries();
        View sectionView = inflater.inflate(R.layout.search_all_gridview, null);
        ((TextView) sectionView.findViewById(R.id.tv_item_name)).setText("TvShow");
        GridView gridView = (GridView) sectionView.findViewById(R.id.gv_item);
        // TV shows use two columns, unlike the three-column movie and album grids.
        gridView.setNumColumns(2);
        gridView.setAdapter(new SeriesGridAdapter(activity, series, false));
        gridView.setOnItemClickListener(new TvShowItemClickListener(this, series));
        sectionView.findViewById(R.id.llyt_item_more).setOnClickListener(new TvShowTabClickListener(this));
        resultContainer.addView(sectionView);
    }

    void addAppSection(AppListResult result) {
        if (result == null || result.getApps() == null || result.getApps().isEmpty()) {
            return;
        }
        List<AppInfo> apps = result.getApps();
        View sectionView = inflater.inflate(R.layout.search_all_listview, null);
        ((TextView) sectionView.findViewById(R.id.tv_item_name)).setText("App");
        ListView listView = (ListView) sectionView.findViewById(R.id.lv_item);
        // The app list passes "search" for both of the adapter's string arguments; a null or empty
        // list adds nothing.
        listView.setAdapter(new AppListAdapter(activity, apps, "search", "search"));
        listView.setOnItemClickListener(new AppItemClickListener(this, apps));
        sectionView.findViewById(R.id.llyt_item_more).setOnClickListener(new AppTabClickListener(this));
        resultContainer.addView(sectionView);
    }
}
