/*
 * Switches the home helper to the "fullmovie" tab when a movie section's more button is tapped,
 * and records the action.
 */
package com.calbelio.vdownloader.home;

import android.view.View;

import com.calbelio.vdownloader.utils.AnalyticsManager;

class MovieMoreClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    MovieMoreClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        fragment.activity.getHomeHelper().openTab("fullmovie");
        AnalyticsManager.getInstance().track("movie_home_action", "type", "more");
    }

}
