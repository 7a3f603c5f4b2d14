/*
 * Runs a music search as two independent paged lists, songs and albums, each with its own header,
 * load-more footer, page counter and total. search() resets both lists and sends the first page of
 * each. SearchMusicCallback and SearchAlbumCallback fill the lists. showEmptyIfNoResults waits
 * until both first pages have failed before showing album recommendations or the no-data view.
 * Tapping a footer asks for the next page of that list only.
 */
package com.calbelio.vdownloader.search;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.recommend.music.MusicAlbum;
import com.calbelio.vdownloader.recommend.music.MusicSong;
import com.calbelio.vdownloader.utils.NoScrollListView;

import java.util.List;

public class SearchMusicFragment extends Fragment implements View.OnClickListener {

    MainActivity activity;

    View loadingProgressBar;

    NoScrollListView songList;
    SongAdapter songAdapter;
    View songMoreFooter;
    View songMoreView;
    View songLoadView;
    private TextView songTitle;
    private TextView songCount;
    private View songHeader;

    NoScrollListView albumList;
    MusicAlbumAdapter albumAdapter;
    View albumMoreFooter;
    View albumMoreView;
    View albumLoadView;
    private TextView albumTitle;
    private TextView albumCount;
    private View albumHeader;
    private View noDataView;

    private NoScrollListView recommendList;

    String keyword;
    String from;

    List<MusicSong> songs = null;
    List<MusicAlbum> albums = null;
    List<MusicAlbum> recommendations = null;
    /**
     * Items per request for both lists, so each footer tap adds up to 5 rows.
     */
    private int pageSize = 5;
    int totalSongs = 0;
    int songPage = 1;
    int totalAlbums = 0;
    int albumPage = 1;
    /**
     * Set by the first call of showEmptyIfNoResults after a reset, so the second call knows both
     * first-page requests have ended empty.
     */
    private boolean loaded = false;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View result = inflater.inflate(R.layout.search_music_fragment, container, false);
        loadingProgressBar = result.findViewById(R.id.loadingProgressBar);

        songList = (NoScrollListView) result.findViewById(R.id.lv_search_song);
        songMoreFooter = getActivity().getLayoutInflater().inflate(R.layout.lay_load_more, null);
        songMoreFooter.setOnClickListener(this);
        songMoreView = (View) songMoreFooter.findViewById(R.id.v_more);
        songLoadView = (View) songMoreFooter.findViewById(R.id.v_load);
        songHeader = getActivity().getLayoutInflater().inflate(R.layout.search_music_header, null);
        songTitle = (TextView) songHeader.findViewById(R.id.tv_smd_title);
        songTitle.setText("Songs");
        songCount = (TextView) songHeader.findViewById(R.id.tv_smd_num);


        albumList = (NoScrollListView) result.findViewById(R.id.lv_search_album);
        albumMoreFooter = getActivity().getLayoutInflater().inflate(R.layout.lay_load_more, null);
        albumMoreFooter.setOnClickListener(this);
        albumMoreView = (View) albumMoreFooter.findViewById(R.id.v_more);
        albumLoadView = (View) albumMoreFooter.findViewById(R.id.v_load);
        albumHeader = getActivity().getLayoutInflater().inflate(R.layout.search_music_header, null);
        albumTitle = (TextView) albumHeader.findViewById(R.id.tv_smd_title);
        albumTitle.setText("Albums");
        albumCount = (TextView) albumHeader.findViewById(R.id.tv_smd_num);

        recommendList = (NoScrollListView) result.findViewById(R.id.lv_search_recommend);
        // This header sits above the recommendations. It is added only once here, because
        // resetSearchState clears the adapter but keeps the header.
        View noDataHeader = activity.getLayoutInflater().inflate(R.layout.lay_nodata_header, null);
        recommendList.addHeaderView(noDataHeader);

        noDataView = result.findViewById(R.id.nodata_view);

        return result;
    }

    public void search(String keyword, String from) {
        // Empty keywords and repeats of the current keyword are ignored, so retyping the same
        // search keeps the lists, pages and loaded flag as they are.
        if (keyword != null && !keyword.equals("")
                && (this.keyword == null || !keyword.equals(this.keyword))) {
            this.from = from;
            this.keyword = keyword;

            resetSearchState();

            // Both lists are nulled before their requests so showEmptyIfNoResults can tell whether
            // either came back. recommendations is cleared too, because only an albumless first
            // page sets it.
            songs = null;
            loadSongs(false);

            recommendations = null;
            albums = null;
            loadAlbums(false);
        }
    }

    private void resetSearchState() {
        loaded = false;
        noDataView.setVisibility(View.GONE);
        recommendList.setVisibility(View.GONE);
        recommendList.setAdapter(null);

        songList.setVisibility(View.GONE);
        totalSongs = 0;
        songPage = 1;
        songCount.setText("");
        // The callbacks remove a footer once every result is loaded, so it is added back for the
        // new search. The count checks keep a repeated search from adding a second header or
        // footer.
        if (songList.getFooterViewsCount() == 0) {
            songList.addFooterView(songMoreFooter);
        }
        if (songList.getHeaderViewsCount() == 0) {
            songList.addHeaderView(songHeader);
        }
        // Clears the old rows until a callback sets a fresh adapter through showSongs or
        // showAlbums.
        songList.setAdapter(null);

        albumList.setVisibility(View.GONE);
        totalAlbums = 0;
        albumPage = 1;
        albumCount.setText("");
        if (albumList.getFooterViewsCount() == 0) {
            albumList.addFooterView(albumMoreFooter);
        }
        if (albumList.getHeaderViewsCount() == 0) {
            albumList.addHeaderView(albumHeader);
        }
        albumList.setAdapter(null);
    }

    private void loadSongs(boolean isLoadMore) {
        if (isLoadMore) {
            songLoadView.setVisibility(View.VISIBLE);
            songMoreView.setVisibility(View.GONE);
        } else {
            // Only the first song page shows the full-screen spinner, and SearchMusicCallback
            // hides it. The first album page shows no spinner.
            loadingProgressBar.setVisibility(View.VISIBLE);
        }

        ApiRequest req = new ApiRequest();
        req.setup("url_music_song_search", 24,
                new SearchMusicCallback(this, isLoadMore));
        // Uses the same keyword and page size as the album request. songPage is 1-based and is
        // already bumped by onClick for a load-more.
        req.params.addParam("kw", keyword);
        req.params.putInt("pageSize", pageSize);
        req.params.putInt("page", songPage);
        req.execute2();
    }


    final void showSongs() {
        songList.setVisibility(View.VISIBLE);
        // totalSongs comes from the first page's response; later pages append songs but leave it
        // unchanged.
        songCount.setText("total of " + totalSongs);
        songAdapter = new SongAdapter(activity, songs, MainActivity.Tab.music_search.toString());
        songList.setAdapter(songAdapter);
        songList.setOnItemClickListener(new SearchMusicSongClickListener(this));
    }

    private void loadAlbums(boolean isLoadMore) {
        if (isLoadMore) {
            albumLoadView.setVisibility(View.VISIBLE);
            albumMoreView.setVisibility(View.GONE);
        }

        ApiRequest req = new ApiRequest();
        req.setup("url_music_album_search", 24,
                new SearchAlbumCallback(this, isLoadMore));
        req.params.addParam("kw", keyword);
        req.params.putInt("pageSize", pageSize);
        req.params.putInt("page", albumPage);
        req.execute2();
    }


    final void showAlbums() {
        albumList.setVisibility(View.VISIBLE);
        albumCount.setText("total of " + totalAlbums);
        albumAdapter = new MusicAlbumAdapter(activity, albums);
        albumList.setAdapter(albumAdapter);
        albumList.setOnItemClickListener(new SearchAlbumClickListener(this));
    }

    private void showRecommendations() {
        recommendList.setVisibility(View.VISIBLE);
        MusicAlbumAdapter recommendAdapter = new MusicAlbumAdapter(activity, recommendations);
        recommendList.setAdapter(recommendAdapter);
        recommendList.setOnItemClickListener(new SearchRecommendClickListener(this));
    }

    // Called once per finished song or album request; acts only after both have finished
    final void showEmptyIfNoResults() {
        // Only the first-page failure paths of the two callbacks call this; a list that loads
        // never does. If just one list fails, its call only sets loaded and nothing shows. When
        // both first pages fail, the second call sees both lists null. It then shows
        // recommendations if the album response carried any, otherwise the no-data view.
        if (loaded) {
            if (songs == null && albums == null) {
                if (recommendations != null) {
                    showRecommendations();
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            loaded = true;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == songMoreFooter) {
            // A visible loading view means that list's request is still running, so extra taps
            // don't bump the page twice. The callback hides the loading view, and steps the page
            // back if the request fails.
            if (songLoadView.getVisibility() == View.GONE) {
                songPage++;
                loadSongs(true);
            }
        } else if (v == albumMoreFooter) {
            if (albumLoadView.getVisibility() == View.GONE) {
                albumPage++;
                loadAlbums(true);
            }
        }
    }
}
