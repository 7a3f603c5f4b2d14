/*
 * Expands a video section's list past its display limit. It tells the adapter to show all rows,
 * refreshes the list, hides the more button so it cannot be tapped again, and records the action.
 * Failures are only logged.
 */
package com.calbelio.vdownloader.home;

import android.view.View;

import com.calbelio.vdownloader.config.VideoRecommendAdapter;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class RecommendMoreClickListener implements View.OnClickListener {
    final HomeFragment fragment;
    final VideoRecommendAdapter adapter;
    final View moreView;

    RecommendMoreClickListener(HomeFragment fragment, VideoRecommendAdapter adapter, View moreView) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.moreView = moreView;
    }

    @Override
    public void onClick(View v) {
        try {
            // If the adapter is null, nothing happens and the more button stays visible.
            if (adapter != null) {
                adapter.setShowAll(true);
                adapter.notifyDataSetChanged();
                moreView.setVisibility(View.GONE);
                AnalyticsManager.getInstance().track("video_home_action", "type", "more");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
