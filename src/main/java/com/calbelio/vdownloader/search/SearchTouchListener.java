/*
 * On any touch of the search input, it re-registers the text watcher and moves the page from view
 * state 1 to 2. It returns false, so the touch still reaches the input.
 */
package com.calbelio.vdownloader.search;

import android.view.MotionEvent;
import android.view.View;

class SearchTouchListener implements View.OnTouchListener {
    final SearchPage searchPage;

    SearchTouchListener(SearchPage searchPage) {
        this.searchPage = searchPage;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        searchPage.searchInput.removeTextChangedListener(searchPage.searchWatcher);
        // Removing before adding keeps repeated touches from registering the watcher twice.
        searchPage.searchInput.addTextChangedListener(searchPage.searchWatcher);
        if (searchPage.viewState == 1) {
            searchPage.setViewState(2);
        }
        return false;
    }
}
