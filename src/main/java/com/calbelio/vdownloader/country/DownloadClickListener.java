/*
 * Handles a tap on one row's download button: it opens the main activity's video dialog for that
 * row's video URL with the adapter's refSource, then tracks an event carrying the video id and the
 * same source.
 */
package com.calbelio.vdownloader.country;

import android.view.View;

import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.search.HotItem;
import com.calbelio.vdownloader.utils.AnalyticsManager;

/**
 * 下载按钮点击监听器，定义点击下载后的行为
 *
 */
class DownloadClickListener implements View.OnClickListener {
    final VideoListAdapter adapter;
    final HotItem video;

    DownloadClickListener(VideoListAdapter adapter, HotItem video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        WapkaApplication.getInstance().getMainActivity().showVideoDialogWithReferer(video.getUrl(), adapter.refSource, null, null, null, null);
        AnalyticsManager.getInstance().track("country_youtube_video_download", "id", video.getId(), "ref", adapter.refSource);
    }
}
