/*
 * Switches the home helper to the "music" tab when a section's more button is tapped, then records
 * the action for analytics.
 */
package com.calbelio.vdownloader.home;

import android.view.View;

import com.calbelio.vdownloader.utils.AnalyticsManager;

class MusicMoreClickListener implements View.OnClickListener {
    final HomeFragment homeFragment;

    MusicMoreClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View view) {
        this.homeFragment.activity.getHomeHelper().openTab("music");
        AnalyticsManager.getInstance().track("music_home_action", "type", "more");
    }
}
