/*
 * Pages the music list as the user scrolls. When scrolling stops with the last row on screen, it
 * raises MusicListPage.pageNum, sets the footer status to 2 and starts a silent load of the next
 * page.
 */
package com.calbelio.vdownloader.recommend.music;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final MusicListPage page;

    LoadMoreScrollListener(MusicListPage musicListPage) {
        this.page = musicListPage;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Scroll state 0 is SCROLL_STATE_IDLE. The footer check blocks a second request while the
        // status set below is still 2, and reachedEnd stops requests once the last page has
        // arrived.
        if (scrollState == 0 && absListView.getLastVisiblePosition() == absListView.getCount() - 1 && !this.page.reachedEnd && this.page.adapter != null && this.page.adapter.getFooter() != null && this.page.adapter.getFooter().getState() != 2) {
            MusicListPage musicListPage = this.page;
            musicListPage.pageNum++;
            this.page.adapter.setFooterStatus(2);
            this.page.loadMusicList(true);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
