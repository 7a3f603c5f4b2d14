package com.calbelio.vdownloader.search;

import android.view.View;

import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.recommend.music.MusicJsonParser;
import com.calbelio.vdownloader.recommend.music.SongPage;

/**
 * Handles a song page. When isMore is false it is the first page, which replaces the list and sets
 * the total; when true it appends to the existing list.
 */
class SearchMusicCallback implements ApiRequest.ResponseValidator {
    final SearchMusicFragment fragment;
    final boolean isMore;

    SearchMusicCallback(SearchMusicFragment fragment, boolean isMore) {
        this.fragment = fragment;
        this.isMore = isMore;
    }

    @Override
    public boolean validate(String response) {
        try {
            // Loading UI is restored before parsing so it ends on every path, including
            // exceptions.
            if (isMore) {
                fragment.songLoadView.setVisibility(View.GONE);
                fragment.songMoreView.setVisibility(View.VISIBLE);
            } else {
                fragment.loadingProgressBar.setVisibility(View.GONE);
            }
            if (response != null) {
                SongPage page = MusicJsonParser.parseSongPage(response);
                if (page != null
                        && page.getSongs() != null && !page.getSongs().isEmpty()) {
                    if (isMore) {
                        // A load-more footer click is only possible after showSongs made the list
                        // visible, so songs and songAdapter are set here.
                        fragment.songs.addAll(page.getSongs());
                        fragment.songAdapter.notifyDataSetChanged();
                    } else {
                        fragment.totalSongs = page.getTotal();
                        fragment.songs = page.getSongs();
                        fragment.showSongs();
                    }
                    // The footer goes once all reported songs are loaded. Example: total 12 with
                    // pageSize 5 gives 5, 10, 12, so it is removed after page 3. A total of 0
                    // removes it after the first page.
                    if (fragment.songs.size() >= fragment.totalSongs
                            && fragment.songList.getFooterViewsCount() > 0) {
                        fragment.songList.removeFooterView(fragment.songMoreFooter);
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only first-page failures count toward the empty check. A failed load-more leaves the
        // shown list as is and steps the page back, so the next tap asks for that page again. One
        // of an earlier search, ending after search() set the page back to 1, leaves it.
        if (!isMore) {
            fragment.showEmptyIfNoResults();
        } else if (fragment.songPage > 1) {
            fragment.songPage--;
        }
        return false;
    }
}
