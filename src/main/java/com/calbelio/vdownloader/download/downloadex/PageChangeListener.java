/*
 * Keeps the page's currentTab in step with the pager and hides the delete button on the files tab.
 */
package com.calbelio.vdownloader.download.downloadex;

import android.support.v4.view.ViewPager;
import android.view.View;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final DownloadExPage page;

    PageChangeListener(DownloadExPage page) {
        this.page = page;
    }

    @Override
    public void onPageSelected(int arg0) {
        // The reset runs before currentTab changes, so the tab being left is the one taken out of
        // edit mode.
        page.resetEditMode();
        page.currentTab = arg0;
        if (page.currentTab == 2) {
            page.deleteButton.setVisibility(View.GONE);
        } else {
            page.deleteButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
