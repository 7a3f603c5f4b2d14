/*
 * Handles a recommendation feed response for HomeFragment. It first clears whichever loading
 * indicator the load mode showed, then parses the response with HomeParser. New sections are
 * either appended (next page) or used to replace the fragment's recommends list (first load or
 * refresh), and the fragment is then asked to draw them. On a parse failure or an empty result,
 * the retry text appears only if the container has no views left.
 */
package com.calbelio.vdownloader.home;

import com.calbelio.vdownloader.model.HomeRecommend;
import com.calbelio.vdownloader.model.HomeRecommendList;
import com.calbelio.vdownloader.network.ApiRequest;

import java.util.List;

class HomeRecommendLoadCallback implements ApiRequest.ResponseValidator {
    final HomeFragment homeFragment;
    // 1: initial load, 2: next page, 3: pull to refresh
    final int loadMode;

    HomeRecommendLoadCallback(HomeFragment homeFragment, int i) {
        this.homeFragment = homeFragment;
        this.loadMode = i;
    }

    @Override
    public boolean validate(String response) {
        try {
            // Mode 2 leaves the loading layout and refresh spinner alone, because the scroll
            // listener shows only loadingProgress for it.
            if (this.loadMode != 2) {
                if (this.loadMode == 1) {
                    // 8 is View.GONE. The 4 below is View.INVISIBLE, which the scroll listener
                    // reads as no page load in progress.
                    this.homeFragment.recommendLoadingLayout.setVisibility(8);
                }
                if (this.loadMode == 3 && this.homeFragment.pullRefreshLayout != null) {
                    this.homeFragment.pullRefreshLayout.setRefreshing(false);
                }
            }
            this.homeFragment.loadingProgress.setVisibility(4);
            this.homeFragment.recommendContainer.removeView(this.homeFragment.loadingView);
            HomeRecommendList recommendListResult = HomeParser.parseRecommendList(response);
            if (recommendListResult != null) {
                this.homeFragment.nextPage = recommendListResult.getNext();
                List<HomeRecommend> homeRecommends = recommendListResult.getListHomeRecommend();
                if (!(homeRecommends == null || homeRecommends.isEmpty())) {
                    // Only the appended sections go to showRecommends, so only they are drawn.
                    // This path returns false, while the replace path returns true.
                    if (this.loadMode == 2) {
                        this.homeFragment.recommends.addAll(homeRecommends);
                        this.homeFragment.showRecommends(homeRecommends, this.loadMode);
                        return false;
                    }
                    if (this.loadMode == 3) {
                        // A refresh removes the old section views before the new list replaces the
                        // old one.
                        this.homeFragment.recommendContainer.removeAllViews();
                    }
                    this.homeFragment.recommends = homeRecommends;
                    this.homeFragment.showRecommends(this.homeFragment.recommends, this.loadMode);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after an exception, a null result or an empty list; 0 is View.VISIBLE.
        if (this.homeFragment.recommendContainer != null && this.homeFragment.recommendContainer.getChildCount() == 0) {
            this.homeFragment.retryTextView.setVisibility(0);
        }
        return false;
    }
}
