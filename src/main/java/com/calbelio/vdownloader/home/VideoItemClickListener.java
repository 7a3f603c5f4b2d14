/*
 * Opens the video detail page for the tapped item in a home video section. The page gets
 * HomeFragment's shared video controller and frame plus the section's referer, and the click is
 * logged with the section id and the video id.
 */
package com.calbelio.vdownloader.home;

import android.view.View;
import android.widget.AdapterView;

import com.astudio.acta.Event;
import com.calbelio.vdownloader.config.VideoDetailPage;
import com.calbelio.vdownloader.config.VideoListItem;
import com.calbelio.vdownloader.config.VideoRecommendAdapter;
import com.calbelio.vdownloader.model.HomeRecommend;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class VideoItemClickListener implements AdapterView.OnItemClickListener {
    final HomeFragment homeFragment;
    final VideoRecommendAdapter videoAdapter;
    final HomeRecommend recommend;

    VideoItemClickListener(HomeFragment homeFragment, VideoRecommendAdapter videoRecommendAdapter, HomeRecommend homeRecommend) {
        this.homeFragment = homeFragment;
        this.videoAdapter = videoRecommendAdapter;
        this.recommend = homeRecommend;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Logged before the item lookup, so it also counts clicks that fail to open a page.
        Event.event("VM_clkRecomItem", "home:video:item");
        try {
            // Any failure, including an adapter item that is not a VideoListItem, is caught and
            // printed.
            VideoListItem videoListItem = (VideoListItem) this.videoAdapter.getItem(position);
            if (videoListItem != null) {
                new VideoDetailPage(this.homeFragment.activity, videoListItem, this.homeFragment.videoController, this.homeFragment.videoFrame, this.recommend.getReferer()).hideAndShowPrevious(true);
                AnalyticsManager.getInstance().track("video_home", "rid", this.recommend.getId(), "id", videoListItem.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
