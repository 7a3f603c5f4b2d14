/*
 * Restores the home scroll view to the vertical offset HomeScrollListener last saved, with the
 * horizontal position set to zero.
 */
package com.calbelio.vdownloader.home;

class ScrollToSavedRunnable implements Runnable {
    final HomeFragment homeFragment;

    ScrollToSavedRunnable(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void run() {
        this.homeFragment.scrollView.scrollTo(0, this.homeFragment.scrollOffset);
    }
}
