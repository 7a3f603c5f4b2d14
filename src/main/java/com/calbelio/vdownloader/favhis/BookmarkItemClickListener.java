/*
 * Handles taps on the bookmark list. In selection mode it toggles the tapped bookmark and
 * refreshes the fragment's buttons; otherwise it opens the bookmark's URL in a browser tab through
 * the main activity and records the tap.
 */
package com.calbelio.vdownloader.favhis;

import android.view.View;
import android.widget.AdapterView;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class BookmarkItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final BookmarkFragment fragment;

    BookmarkItemClickListener(BookmarkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> av, View view, int position, long id) {
        if (fragment.bookmarks == null) {
            return;
        }
        // Reverses the position the same way the adapter does, so the tapped row and the bookmark
        // match; with four bookmarks, the top row at position 0 is index 3.
        int reversePosition = fragment.bookmarks.size() - position - 1;
        Bookmark bookmark = fragment.bookmarks.get(reversePosition);
        if (fragment.selectMode) {
            bookmark.setSelect(!bookmark.getSelect());
            fragment.adapter.notifyDataSetChanged();
            fragment.updateButtons();
        } else {
            WapkaApplication.getInstance().getMainActivity()
                    .openBrowserTab(bookmark.getUrl(), "fav", false, MainActivity.Tab.bookmark.toString(),
                            null);
            // The tracked position is the storage index, not the row shown on screen.
            AnalyticsManager.getInstance().track("link_bookmark", "url", bookmark.getUrl(), "position", reversePosition);
        }
    }
}
