/*
 * Starts a search from the search box when the keyboard's search action or an Enter key event
 * arrives, using the trimmed text with source "edit".
 */
package com.calbelio.vdownloader.search;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchPage searchPage;

    SearchEditorActionListener(SearchPage searchPage) {
        this.searchPage = searchPage;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // 3 is EditorInfo.IME_ACTION_SEARCH and 66 is KeyEvent.KEYCODE_ENTER; returning true
        // consumes the action.
        if (actionId == 3 || (keyEvent != null && keyEvent.getKeyCode() == 66)) {
            String keyword = searchPage.searchInput.getText().toString().trim();
            searchPage.search(keyword, "edit");
            return true;
        }
        return false;
    }
}
