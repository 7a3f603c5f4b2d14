/*
 * Records the selected tab index in NineGamePage.currentPage whenever the pager selects a page.
 * Scroll offsets and scroll-state changes are ignored.
 */
package com.calbelio.vdownloader.ninegame;

import android.support.v4.view.ViewPager;

/**
 * Tracks the currently selected tab page of the ViewPager.
 */
class NineGamePageChangeListener implements ViewPager.OnPageChangeListener {
    final NineGamePage owner;

    NineGamePageChangeListener(NineGamePage page) {
        this.owner = page;
    }

    @Override
    public void onPageSelected(int position) {
        this.owner.currentPage = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
