/*
 * Records the vertical scroll offset into HomeFragment on each scroll, and starts loading the next
 * recommendation page once the last child's bottom comes into view.
 */
package com.calbelio.vdownloader.home;

import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.CommonUtils;
import com.calbelio.vdownloader.utils.ObservableScrollView;

class HomeScrollListener implements ObservableScrollView.OnScrollListener {
    final HomeFragment homeFragment;

    HomeScrollListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onScrolled(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
        if (scrollView != null) {
            try {
                // Saved so ScrollToSavedRunnable can restore this position later.
                this.homeFragment.scrollOffset = y;
                // load the next page once the bottom is reached and more pages exist
                if (scrollView.getChildAt(scrollView.getChildCount() - 1).getBottom() - (scrollView.getHeight() + scrollView.getScrollY()) <= 0 && this.homeFragment.loadingProgress.getVisibility() == 4 && this.homeFragment.nextPage != null && !this.homeFragment.nextPage.equals("") && !this.homeFragment.nextPage.equals("0") && CommonUtils.isNetworkAvailable(this.homeFragment.activity)) {
                    // The visibility check (4 is View.INVISIBLE) stops a second page request from
                    // starting while one is running: the progress view becomes visible here before
                    // loadRecommends(2), and the response callback hides it again. Example: child
                    // bottom 2000, height 800 and scrollY 1200 give 0, which triggers a load.
                    this.homeFragment.loadingProgress.setVisibility(0);
                    this.homeFragment.loadRecommends(2);
                    AnalyticsManager.getInstance().track("home_rec_refresh", "next", this.homeFragment.nextPage, "type", "2");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
