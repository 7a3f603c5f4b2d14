/*
 * Handles a tap on a recommended video on a music detail page. It opens the video's url in a
 * browser tab under music_link, passing the page's source, and logs the video id with the type
 * label.
 */
package com.calbelio.vdownloader.recommend.music;

import android.view.View;

import com.calbelio.vdownloader.config.VideoListItem;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class VideoItemClickListener implements View.OnClickListener {
    final VideoListItem item;
    final MusicDetailPage page;
    final String type;

    VideoItemClickListener(MusicDetailPage musicDetailPage, VideoListItem videoListItem, String str) {
        this.page = musicDetailPage;
        this.item = videoListItem;
        this.type = str;
    }

    @Override
    public void onClick(View v) {
        this.page.activity.openBrowserTab(this.item.getUrl(), "music_link", true, this.page.source, null);
        AnalyticsManager.getInstance().track("music_link", "id", this.item.getId(), "type", this.type);
    }
}
