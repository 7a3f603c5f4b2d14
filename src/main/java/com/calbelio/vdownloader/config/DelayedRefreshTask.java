/*
 * Runs once when posted with a 700 ms delay by VideoPageFragment.onShown. It sets initialLoadDone
 * so onShown will not post it again, scrolls the list to the top, shows the pull spinner and
 * starts a REFRESH load.
 */
package com.calbelio.vdownloader.config;

import com.calbelio.vdownloader.config.VideoPageFragment.LoadMode;

class DelayedRefreshTask implements Runnable {

    private final VideoPageFragment owner;

    DelayedRefreshTask(VideoPageFragment videoPageFragment) {
        owner = videoPageFragment;
    }


    public void run() {
        owner.initialLoadDone = true;
        if (owner.listView != null) {
            owner.listView.setSelection(0);
        }
        if (owner.refreshLayout != null) {
            owner.refreshLayout.setRefreshStyle(2);
            owner.refreshLayout.setRefreshing(true);
            owner.loadVideos(LoadMode.REFRESH);
        }
    }
}
