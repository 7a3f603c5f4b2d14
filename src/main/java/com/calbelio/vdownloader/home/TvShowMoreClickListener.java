/*
 * Switches the home helper to the "tvshow" tab when a series section's more button is tapped, then
 * records that action for analytics.
 */
package com.calbelio.vdownloader.home;

import android.view.View;

import com.calbelio.vdownloader.utils.AnalyticsManager;

class TvShowMoreClickListener implements View.OnClickListener {
    final HomeFragment homeFragment;

    TvShowMoreClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View view) {
        this.homeFragment.activity.getHomeHelper().openTab("tvshow");
        AnalyticsManager.getInstance().track("tvshow_home_action", "type", "more");
    }
}
