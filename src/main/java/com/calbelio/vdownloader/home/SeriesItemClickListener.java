/*
 * Opens the TV show detail page for the tapped series card in a home series section, then logs the
 * click with the section id and the series id.
 */
package com.calbelio.vdownloader.home;

import android.view.View;
import android.widget.AdapterView;

import com.astudio.acta.Event;
import com.calbelio.vdownloader.model.HomeRecommend;
import com.calbelio.vdownloader.recommend.tvshow.RecommendAdapter;
import com.calbelio.vdownloader.recommend.tvshow.Series;
import com.calbelio.vdownloader.recommend.tvshow.TvShowDetailPage;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class SeriesItemClickListener implements AdapterView.OnItemClickListener {
    final HomeFragment homeFragment;
    final RecommendAdapter seriesAdapter;
    final HomeRecommend recommend;

    SeriesItemClickListener(HomeFragment homeFragment, RecommendAdapter recommendAdapter, HomeRecommend homeRecommend) {
        this.homeFragment = homeFragment;
        this.seriesAdapter = recommendAdapter;
        this.recommend = homeRecommend;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Event.event("VM_clkRecomItem", "home:series");
        try {
            // A cast failure or other exception is caught and printed, so the click is dropped
            // with no visible effect.
            Series series = (Series) this.seriesAdapter.getItem(position);
            if (series != null) {
                // Unlike the music and video item listeners, this passes false to
                // hideAndShowPrevious and gives the detail page no referer.
                new TvShowDetailPage(this.homeFragment.activity, series.getId()).hideAndShowPrevious(false);
                AnalyticsManager.getInstance().track("tvshow_home", "rid", this.recommend.getId(), "id", series.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
