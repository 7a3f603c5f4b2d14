/*
 * Handles a tap on the banner pager. It looks up the series at the fragment's pagerIndex, which
 * BannerAutoScroller also advances, then opens that series in a browser tab or a native
 * TvShowDetailPage and records the tap under "tvshow_banner".
 */
package com.calbelio.vdownloader.recommend.tvshow;

import com.astudio.acta.Event;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.home.ChildViewPager;
import com.calbelio.vdownloader.utils.AnalyticsManager;

/**
 * Handles banner tap: tracks analytics and opens the tapped series
 * either in a WebView or native detail page.
 */
class BannerClickListener implements ChildViewPager.TapListener {

    final TvShowIndexFragment owner;

    BannerClickListener(TvShowIndexFragment frag) {
        this.owner = frag;
    }

    @Override
    public void onTap() {
        Series series = owner.seriesList.get(owner.pagerIndex);
        if (series != null) {
            Event.event("VM_tvShow", "title");
            // The browser path needs both open_type "webview" and a non-empty URL; any other
            // series falls back to the detail page, keyed by its id.
            if ("webview".equals(series.getOpen_type()) && !"".equals(series.getUrl())) {
                owner.activity.openBrowserTab(series.getUrl(), "tvshow_banner",
                        true, MainActivity.Tab.tv_show.toString(), null);
            } else {
                TvShowDetailPage detailPage = new TvShowDetailPage(owner.activity, series.getId());
                detailPage.hideAndShowPrevious(true);
            }
            AnalyticsManager.getInstance().track("tvshow_banner", "id", series.getId());
        }
    }
}
