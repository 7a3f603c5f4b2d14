package com.calbelio.vdownloader.home;

/**
 * A Runnable whose run does nothing. It only holds the fragment.
 */
class EmptyRunnable implements Runnable {
    final HomeFragment homeFragment;

    EmptyRunnable(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void run() {
    }
}
