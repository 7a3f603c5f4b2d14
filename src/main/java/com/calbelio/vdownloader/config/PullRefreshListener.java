/*
 * Reacts to a pull gesture. With a network it stops any inline playback and requests a fresh page.
 * Without one it clears the spinner itself, because no request is sent and no callback would clear
 * it.
 */
package com.calbelio.vdownloader.config;

import com.calbelio.vdownloader.config.VideoPageFragment.LoadMode;
import com.calbelio.vdownloader.utils.CommonUtils;
import com.calbelio.vdownloader.view.PullRefreshLayout;

class PullRefreshListener implements PullRefreshLayout.OnRefreshListener {

    private final VideoPageFragment owner;

    PullRefreshListener(VideoPageFragment videoPageFragment) {
        owner = videoPageFragment;
    }


    @Override
    public void onRefresh() {
        if (CommonUtils.isNetworkAvailable(owner.activity)) {
            if (owner.adapter != null) {
                owner.adapter.stopPlaying();
            }
            owner.loadVideos(LoadMode.REFRESH);
        } else if (owner.refreshLayout != null) {
            owner.refreshLayout.setRefreshing(false);
        }
    }
}
