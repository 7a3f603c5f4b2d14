/*
 * Handles a pull-to-refresh on a MemeFragment: with network it reloads the first page of memes,
 * otherwise it stops the refresh spinner at once, since no request is sent.
 */
package com.calbelio.vdownloader.meme;

import com.calbelio.vdownloader.utils.CommonUtils;
import com.calbelio.vdownloader.view.PullRefreshLayout;

class RefreshListener implements PullRefreshLayout.OnRefreshListener {
    private final MemeFragment f;

    RefreshListener(MemeFragment f) {
        this.f = f;
    }

    @Override
    public void onRefresh() {
        if (CommonUtils.isNetworkAvailable(f.activity)) {
            f.refreshMemes();
        } else {
            if (f.refreshLayout != null) {
                f.refreshLayout.setRefreshing(false);
            }
        }
    }
}
