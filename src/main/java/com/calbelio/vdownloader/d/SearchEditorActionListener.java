/*
 * Runs the panel's search with the trimmed input text, tagged "edit", when the keyboard's search
 * action or Enter is used.
 */
package com.calbelio.vdownloader.d;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchPanel owner;

    SearchEditorActionListener(SearchPanel searchpanel) {
        owner = searchpanel;
    }

    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        boolean flag = false;
        // 3 is EditorInfo.IME_ACTION_SEARCH and 66 is KeyEvent.KEYCODE_ENTER; returning true
        // consumes the event so nothing else handles it.
        if (i == 3 || keyevent != null && keyevent.getKeyCode() == 66) {
            String s = owner.searchInput.getText().toString().trim();
            owner.search(s, "edit");
            flag = true;
        }
        return flag;
    }
}
