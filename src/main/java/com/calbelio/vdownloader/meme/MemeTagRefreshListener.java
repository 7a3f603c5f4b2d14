/*
 * Pull-to-refresh handler for MemeTagPage: with a network connection it reloads in mode 1, and
 * without one it stops the indicator at once.
 */
package com.calbelio.vdownloader.meme;

import com.calbelio.vdownloader.utils.CommonUtils;
import com.calbelio.vdownloader.view.PullRefreshLayout;

class MemeTagRefreshListener implements PullRefreshLayout.OnRefreshListener {
    final MemeTagPage page;
    MemeTagRefreshListener(MemeTagPage page){
        this.page = page;
    }
    public void onRefresh() {
        if (CommonUtils.isNetworkAvailable(page.activity)) {
            page.loadMemes(1);
        } else if (page.refreshLayout != null) {
            page.refreshLayout.setRefreshing(false);
        }
    }
}
