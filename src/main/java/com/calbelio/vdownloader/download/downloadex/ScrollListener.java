/*
 * Remembers where the task list was scrolled, so showTasks can restore that spot after a
 * background refresh.
 */
package com.calbelio.vdownloader.download.downloadex;

import android.view.View;
import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener {
    final CloudDownloadFragment owner;

    ScrollListener(CloudDownloadFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The first visible position is saved only when scrolling becomes idle (state 0). The
        // first child's top offset is saved on every state change, and is 0 when there is no
        // child.
        if (scrollState == 0) {
            owner.scrollPosition = owner.listView.getFirstVisiblePosition();
        }

        if (owner.tasks != null && !owner.tasks.isEmpty()) {
            View firstChild = owner.listView.getChildAt(0);
            owner.scrollOffset = firstChild != null ? firstChild.getTop() : 0;
        }

    }
}
