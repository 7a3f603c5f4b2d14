/*
 * Opens a recommended video from a detail page's list. It detaches and drops the current page's
 * source lookup and player, then builds a new detail page for the tapped row, reusing the same
 * activity, player controller, container and page URL.
 */
package com.calbelio.vdownloader.config;

import android.view.View;
import android.widget.AdapterView;

import com.calbelio.vdownloader.utils.AnalyticsManager;

class RecommendItemClickListener implements AdapterView.OnItemClickListener {
    final VideoDetailPage page;


    RecommendItemClickListener(VideoDetailPage videoDetailPage) {
        this.page = videoDetailPage;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        try {
            VideoListItem videoListItem = (VideoListItem) this.page.adapter.getItem(i);
            if (videoListItem != null) {
                // The old dialog's result listener is cleared first, so an unfinished lookup
                // started by this page has no page to call back into.
                if (this.page.cachedDialog != null) {
                    this.page.cachedDialog.listener2 = null;
                    this.page.cachedDialog = null;
                }
                this.page.removeVideoView();
                new VideoDetailPage(this.page.activity, videoListItem, this.page.playerController, this.page.container, this.page.pageUrl).hideAndShowPrevious(true);
                // The tap is reported to analytics only after the new page has been built.
                AnalyticsManager.getInstance().track("video_link", "id", videoListItem.getId());
            }
        } catch (Exception e) {
        }
    }
}
