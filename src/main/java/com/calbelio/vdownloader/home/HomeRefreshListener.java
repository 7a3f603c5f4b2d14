/*
 * Handles pull-to-refresh on the home tab. With a network, it clears the paging cursor, stores the
 * current time as the refresh time that loadRecommends sends, and requests a type-3 load. Without
 * a network, it stops the spinner at once, because no request will stop it later.
 */
package com.calbelio.vdownloader.home;

import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.CommonUtils;
import com.calbelio.vdownloader.utils.Prefs;
import com.calbelio.vdownloader.view.PullRefreshLayout;

class HomeRefreshListener implements PullRefreshLayout.OnRefreshListener {
    final HomeFragment fragment;

    HomeRefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        boolean check = CommonUtils.isNetworkAvailable(fragment.activity);
        if (check) {
            // The cursor must be cleared before loading, so the refresh starts from the first page
            // and not from the last cursor.
            fragment.nextPage = "";
            final String refreshTime = String.valueOf(System
                    .currentTimeMillis());
            Prefs.saveString(
                    "key_home_refresh_time",
                    refreshTime);

            fragment.loadRecommends(3);
            AnalyticsManager.getInstance().track("home_rec_refresh",
                    "next", fragment.nextPage, "type", "3");
        } else {
            if (fragment.pullRefreshLayout != null) {
                fragment.pullRefreshLayout.setRefreshing(false);
            }
        }
    }

}
