/*
 * Opens the detail page for one fixed video when its title is tapped, using the same controller,
 * frame and referer as a list item click, and logs it under a separate title event.
 */
package com.calbelio.vdownloader.home;

import android.view.View;

import com.astudio.acta.Event;
import com.calbelio.vdownloader.config.VideoListItem;
import com.calbelio.vdownloader.config.VideoDetailPage;
import com.calbelio.vdownloader.model.HomeRecommend;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class VideoTitleClickListener implements View.OnClickListener {
    final HomeFragment homeFragment;
    final VideoListItem videoItem;
    final HomeRecommend recommend;

    VideoTitleClickListener(HomeFragment homeFragment, VideoListItem videoListItem, HomeRecommend homeRecommend) {
        this.homeFragment = homeFragment;
        this.videoItem = videoListItem;
        this.recommend = homeRecommend;
    }

    @Override
    public void onClick(View view) {
        Event.event("VM_clkRecomItem", "home:video:title");
        // Unlike the item listener, no try block wraps this, so an exception from the page
        // constructor reaches the caller.
        new VideoDetailPage(this.homeFragment.activity, this.videoItem, this.homeFragment.videoController, this.homeFragment.videoFrame, this.recommend.getReferer()).hideAndShowPrevious(true);
        AnalyticsManager.getInstance().track("video_home", "rid", this.recommend.getId(), "id", this.videoItem.getId());
    }
}
