/*
 * Cycles a home series section to its next page of series cards. The page number is stored as an
 * Integer tag on a view, and HomeFragment slices the full series list for that page before the
 * adapter is refreshed.
 */
package com.calbelio.vdownloader.home;

import android.view.View;

import com.calbelio.vdownloader.model.HomeRecommend;
import com.calbelio.vdownloader.recommend.tvshow.RecommendAdapter;
import com.calbelio.vdownloader.utils.AnalyticsManager;

import java.util.List;

class TvShowChangeClickListener implements View.OnClickListener {
    final HomeFragment homeFragment;
    final View moreTagView;
    final int pageCount;
    final HomeRecommend recommend;
    final RecommendAdapter seriesAdapter;

    TvShowChangeClickListener(HomeFragment homeFragment, View view, int i, HomeRecommend homeRecommend, RecommendAdapter recommendAdapter) {
        this.homeFragment = homeFragment;
        this.moreTagView = view;
        this.pageCount = i;
        this.recommend = homeRecommend;
        this.seriesAdapter = recommendAdapter;
    }

    @Override
    public void onClick(View view) {
        try {
            // A missing or non-Integer tag throws and is caught, leaving the section unchanged.
            int page = ((Integer) this.moreTagView.getTag()).intValue();
            // wrap around to the first page after the last one
            page = page + 1 > this.pageCount ? 1 : page + 1;
            // Example with pageCount 2: tag 1 becomes 2, and tag 2 wraps back to 1.
            this.moreTagView.setTag(Integer.valueOf(page));
            List seriesList = this.homeFragment.pageSeries(this.recommend.getListSeries(), page);
            this.seriesAdapter.setSeriesList(seriesList);
            this.seriesAdapter.notifyDataSetChanged();
            AnalyticsManager.getInstance().track("tvshow_home_action", "type", "change");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
