/*
 * Makes sure the panel's text watcher is attached to the search field whenever the field is
 * touched.
 */
package com.calbelio.vdownloader.d;

import android.view.MotionEvent;
import android.view.View;

class SearchTouchListener implements View.OnTouchListener {
    final SearchPanel owner;

    SearchTouchListener(SearchPanel searchpanel) {
        owner = searchpanel;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        // Removing the watcher before adding it keeps it attached only once, however many touches
        // arrive.
        owner.searchInput.removeTextChangedListener(owner.searchTextWatcher);
        owner.searchInput.addTextChangedListener(owner.searchTextWatcher);
        // Returning false lets the touch reach the text field as usual.
        return false;
    }
}
