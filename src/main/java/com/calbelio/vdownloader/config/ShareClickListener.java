/*
 * Handles a tap on a row's share button: looks up the item from the position tag and opens the
 * share helper with its title, URL and cover, marked as a site share from the video screen. Taps
 * with a missing tag, a position past the list or a failed lookup do nothing.
 */
package com.calbelio.vdownloader.config;

import android.view.View;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.favhis.ShareHelper;

class ShareClickListener implements View.OnClickListener {
    final VideoListAdapter controller;

    ShareClickListener(VideoListAdapter adapter) {
        controller = adapter;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag(R.id.video_adapter_item_position_key);
        if (tag != null && (tag instanceof Integer) && controller.items != null) {
            int position = ((Integer) tag).intValue();
            if (position < controller.items.size()) {
                VideoListItem item = null;
                try {
                    item = (VideoListItem) controller.items.get(position);
                } catch (Exception e) {
                }
                if (item != null) {
                    new ShareHelper(controller.activity, item.getTitle(),
                            ShareHelper.ShareType.site.toString(), item.getUrl(), item.getCoverTitle(), "", "")
                            .shareFrom("video");
                }
            }
        }
    }
}
