/*
 * Starts inline playback for a tapped row in the video list. It stops whatever is playing, records
 * the row as the adapter's selected position, swaps the row's title, time and play button for an
 * empty frame and a loading bar, then asks a new cached-video dialog to resolve the item's URL.
 * The answer comes back through a PlayerCallback that reads the selected position, so that field
 * must be set before the request starts. Nothing happens without a player controller on the
 * adapter.
 */
package com.calbelio.vdownloader.config;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.astudio.acta.Event;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.browser.download.CachedVideoDialog;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class PlayClickListener implements View.OnClickListener {
    final VideoListAdapter controller;

    PlayClickListener(VideoListAdapter adapter) {
        controller = adapter;
    }

    @Override
    public void onClick(View view) {
        controller.stopPlaying();
        if (controller.playerController != null) {
            Event.event("VM_video", "play");
            Object tag = view.getTag(R.id.video_adapter_item_position_key);
            // Besides a valid Integer tag, the list view is needed because the row's child views
            // are found through it.
            if (tag != null && (tag instanceof Integer) && controller.listView != null
                    && controller.items != null) {
                int position = ((Integer) tag).intValue();
                if (position < controller.items.size()) {
                    // Set before the item is fetched, so it changes even when the lookup below
                    // yields null.
                    controller.selectedPosition = position;
                    VideoListItem item = null;
                    try {
                        item = (VideoListItem) controller.items.get(position);
                    } catch (Exception e) {
                    }
                    if (item != null) {
                        // change views state
                        View currentView = controller.listView.findViewWithTag("item_name&" + position);
                        if (currentView != null && (currentView instanceof TextView)) {
                            ((TextView) currentView).setVisibility(View.INVISIBLE);
                        }
                        currentView = controller.listView.findViewWithTag("item_time&" + position);
                        if (currentView != null && (currentView instanceof TextView)) {
                            ((TextView) currentView).setVisibility(View.INVISIBLE);
                        }
                        currentView = controller.listView.findViewWithTag("item_btn&" + position);
                        if (currentView != null && (currentView instanceof ImageButton)) {
                            ((ImageButton) currentView).setVisibility(View.INVISIBLE);
                        }
                        currentView = controller.listView.findViewWithTag("item_lay&" + position);
                        if (currentView != null && (currentView instanceof FrameLayout)) {
                            ((FrameLayout) currentView).setVisibility(View.VISIBLE);
                            ((FrameLayout) currentView).removeAllViews();
                        }
                        currentView = controller.listView.findViewWithTag("item_loading&" + position);
                        if (currentView != null && (currentView instanceof ProgressBar)) {
                            ((ProgressBar) currentView).setVisibility(View.VISIBLE);
                        }
                        // load videos
                        AnalyticsManager.getInstance().track("video_analytics", "type", "begin", "id", item.getId());
                        // Any previous dialog has its listener2 cleared before being replaced, so
                        // it no longer holds a PlayerCallback for an older request.
                        if (controller.playerHost != null) {
                            controller.playerHost.listener2 = null;
                            controller.playerHost = null;
                        }
                        controller.playerHost = new CachedVideoDialog(controller.activity);
                        controller.playerHost.listener2 = new PlayerCallback(this);
                        controller.playerHost.init(item.getUrl(),
                                MainActivity.Tab.video.toString(), null, null, null, null, null, null, null);
                    }
                }
            }
        }
    }
}
