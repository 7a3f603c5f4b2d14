/*
 * Handles the response of the combined search on SearchAllFragment: it parses the result and adds
 * one section per listed type, in the order the response lists them. It shows the no-data view
 * when nothing can be shown and fragment.videoLoaded is set.
 */
package com.calbelio.vdownloader.search;

import android.view.View;

import com.calbelio.vdownloader.network.ApiRequest;

class MovieSearchCallback implements ApiRequest.ResponseValidator {

    final SearchAllFragment fragment;

    MovieSearchCallback(final SearchAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean validate(final String result) {
        try {

            // Set first, so the search counts as finished even when the response is null or fails
            // to parse.
            fragment.searchFinished = true;
            fragment.loadingView.setVisibility(View.GONE);
            if (result != null) {
                SearchResult searchResult = SearchHistoryStore
                        .parseSearchResponse(result);
                if (searchResult != null) {
                    if (searchResult.getTypes() != null) {
                        if (!searchResult.getTypes().isEmpty()) {
                            // Types other than the five named here are skipped, and a type listed
                            // twice adds its section twice.
                            for (int j = 0; j < searchResult.getTypes().size(); j++) {
                                String type = searchResult.getTypes().get(j);
                                if ("movie".equals(type)) {
                                    fragment.addMovieSection(searchResult
                                            .getMovies());
                                } else if ("song".equals(type)) {
                                    fragment.addSongSection(searchResult
                                            .getSongPage());
                                } else if ("album".equals(type)) {
                                    fragment.addAlbumSection(searchResult
                                            .getAlbums());
                                } else if ("tvshow".equals(type)) {
                                    fragment.addTvShowSection(searchResult
                                            .getSeries());
                                } else if ("app".equals(type)) {
                                    fragment.addAppSection(searchResult.getApps());
                                }
                            }
                            // A non-empty type list returns true even if no section was added; the
                            // no-data view then appears only if videoLoaded is set and the
                            // container is still empty.
                            if (fragment.videoLoaded
                                    && fragment.resultContainer
                                    .getChildCount() == 0) {
                                fragment.noDataView
                                        .setVisibility(View.VISIBLE);
                            }
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for a null response, a failed parse, a missing or empty type list, or any
        // exception.
        if (fragment.videoLoaded) {
            fragment.noDataView.setVisibility(View.VISIBLE);
        }
        return false;
    }
}
