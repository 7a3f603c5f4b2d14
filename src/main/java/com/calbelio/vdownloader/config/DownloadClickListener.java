/*
 * Handles a tap on a row's download button. It stops any inline playback, then opens the
 * cached-video download dialog for the tapped item's URL under the video tab and reports the click
 * to the server through the adapter. The analytics event is sent on every tap, even when the
 * position tag is missing or out of range.
 */
package com.calbelio.vdownloader.config;

import android.view.View;

import com.astudio.acta.Event;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.browser.download.CachedVideoDialog;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class DownloadClickListener implements View.OnClickListener {
    final VideoListAdapter controller;

    DownloadClickListener(VideoListAdapter adapter) {
        controller = adapter;
    }

    @Override
    public void onClick(View view) {
        controller.stopPlaying();
        AnalyticsManager.getInstance().track("video_action", "action", "download");
        Object tag = view.getTag(R.id.video_adapter_item_position_key);
        if (tag != null && (tag instanceof Integer) && controller.items != null) {
            int position = ((Integer) tag).intValue();
            // A negative position passes here; get then throws and item stays null, so no dialog
            // opens.
            if (position < controller.items.size()) {
                VideoListItem item = null;
                try {
                    item = (VideoListItem) controller.items.get(position);
                } catch (Exception e) {
                }
                if (item != null) {
                    Event.event("VM_video", "clkDownload");
                    new CachedVideoDialog(controller.activity).init(item.getUrl(),
                            MainActivity.Tab.video.toString(), null, null, null, null, null, null, null);
                    controller.fetchVideoDetail("video_recommend_click", item.getId());
                }
            }
        }
    }
}
