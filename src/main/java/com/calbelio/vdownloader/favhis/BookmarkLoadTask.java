/*
 * Loads saved bookmarks from BookmarkStore off the UI thread and shows the spinner meanwhile. A
 * null or empty result shows the empty view and detaches the adapter, leaving fragment.bookmarks
 * null as loadBookmarks set it. Otherwise the list is stored and showList builds a new adapter.
 */
package com.calbelio.vdownloader.favhis;

import android.os.AsyncTask;
import android.view.View;

class BookmarkLoadTask extends AsyncTask<String, Void, BookmarkList> {
    final BookmarkFragment fragment;

    BookmarkLoadTask(BookmarkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        fragment.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected BookmarkList doInBackground(String... params) {
        return BookmarkStore.loadBookmarks();
    }

    @Override
    protected void onPostExecute(BookmarkList bookmarkList) {
        fragment.loadingView.setVisibility(View.GONE);

        if (bookmarkList == null || bookmarkList.getListBookmark() == null ||
                bookmarkList.getListBookmark().isEmpty()) {
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.listView.setVisibility(View.GONE);
            fragment.listView.setAdapter(null);
        } else {
            fragment.bookmarks = bookmarkList.getListBookmark();
            fragment.showList();
        }
    }
}
