/*
 * Keeps the bookmark page's edit state in step with tab changes; scroll progress and scroll-state
 * events are ignored.
 */
package com.calbelio.vdownloader.favhis;

import android.support.v4.view.ViewPager;

class BookmarkPageChangeListener implements ViewPager.OnPageChangeListener {
    final BookmarkPage page;

    BookmarkPageChangeListener(BookmarkPage page) {
        this.page = page;
    }

    @Override
    public void onPageSelected(int position) {
        // Edit mode is cancelled before currentTab moves, so the tab being left exits select mode.
        page.cancelEditMode();
        page.currentTab = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
