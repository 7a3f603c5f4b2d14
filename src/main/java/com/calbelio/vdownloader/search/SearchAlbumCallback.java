package com.calbelio.vdownloader.search;

import android.view.View;

import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.recommend.music.MusicAlbums;
import com.calbelio.vdownloader.recommend.music.MusicJsonParser;

/**
 * Handles an album page: the first page when isMore is false, otherwise an append. Also captures
 * recommendations when the first page has no albums.
 */
class SearchAlbumCallback implements ApiRequest.ResponseValidator {
    final SearchMusicFragment fragment;
    final boolean isMore;

    SearchAlbumCallback(SearchMusicFragment fragment, boolean isMore) {
        this.fragment = fragment;
        this.isMore = isMore;
    }

    @Override
    public boolean validate(String response) {
        try {
            if (isMore) {
                fragment.albumLoadView.setVisibility(View.GONE);
                fragment.albumMoreView.setVisibility(View.VISIBLE);
            }
            if (response != null) {
                MusicAlbums page = MusicJsonParser.parseAlbumPage(response);
                if (page != null) {
                    if (page.getListAlbum() != null && !page.getListAlbum().isEmpty()) {
                        if (isMore) {
                            // Reachable only after showAlbums made the list and its footer
                            // visible, so albums and albumAdapter are set.
                            fragment.albums.addAll(page.getListAlbum());
                            fragment.albumAdapter.notifyDataSetChanged();
                        } else {
                            fragment.totalAlbums = page.getTotal();
                            fragment.albums = page.getListAlbum();
                            fragment.showAlbums();
                        }
                        // Same completion rule as songs. Example: total 7 with pageSize 5 gives 5
                        // then 7, so the footer is removed after page 2.
                        if (fragment.albums.size() >= fragment.totalAlbums
                                && fragment.albumList.getFooterViewsCount() > 0) {
                            fragment.albumList.removeFooterView(fragment.albumMoreFooter);
                        }
                        return true;
                    } else {
                        if (!isMore) {
                            // Only stored here. They are shown by showEmptyIfNoResults, and only
                            // if songs came back empty too.
                            if (page.getListRecommend() != null && !page.getListRecommend().isEmpty()) {
                                fragment.recommendations = page.getListRecommend();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A first page with no albums reports in, with or without recommendations, so the empty
        // check can run once both requests end. A failed load-more steps the page back, so the
        // next tap asks for that page again. One of an earlier search, ending after search() set
        // the page back to 1, leaves it.
        if (!isMore) {
            fragment.showEmptyIfNoResults();
        } else if (fragment.albumPage > 1) {
            fragment.albumPage--;
        }
        return false;
    }
}
