/*
 * Keeps MemeDetailPage in step with swipes and arrow taps: each page selection stores the new
 * index in currentIndex and refreshes the controls.
 */
package com.calbelio.vdownloader.meme;

import android.support.v4.view.ViewPager;

class MemePageChangeListener implements ViewPager.OnPageChangeListener {
   final MemeDetailPage page;
    MemePageChangeListener(MemeDetailPage page){
        this.page = page;

    }
    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        page.currentIndex = i;
        page.updateControls();
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
