/*
 * Handles a tap on a row's dislike button in the video list. It finds the row's item from the
 * position tag, raises the shown dislike count, swaps and disables the button, records the id in
 * the local dislike list and reports the action to the server and analytics. Nothing happens if
 * the tag is missing or not an Integer, the position is past the list, or the item is already
 * liked.
 */
package com.calbelio.vdownloader.config;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class DislikeClickListener implements View.OnClickListener {
    final VideoListAdapter controller;

    DislikeClickListener(VideoListAdapter adapter) {
        controller = adapter;
    }

    // dislike
    @Override
    public void onClick(View view) {
        Object tag = view.getTag(R.id.video_adapter_item_position_key);
        if (tag != null && tag instanceof Integer && controller.items != null) {
            int position = ((Integer) tag).intValue();
            // A negative position passes this check, but get then throws and the catch below
            // leaves item null.
            if (position < controller.items.size()) {
                VideoListItem item = null;
                try {
                    item = (VideoListItem) controller.items.get(position);
                } catch (Exception e) {
                }
                // A video already in the local like list cannot be disliked here.
                if (item != null && !VideoRecommendUtils.isLiked(item.getId()) && controller.listView != null) {
                    Toast.makeText(controller.activity, "Dislike +1", Toast.LENGTH_SHORT).show();
                    // change unlike count
                    View currentView = controller.listView.findViewWithTag("item_unlike_num&" + position);
                    if (currentView != null && (currentView instanceof TextView)) {
                        TextView unlikeNum = (TextView) currentView;
                        // The shown count is the item's stored count plus one, e.g. "12" becomes
                        // 13; the item itself is not changed, and disabling the button below keeps
                        // the same row from counting twice.
                        int count = Integer.valueOf(item.getUnlikeCount()).intValue() + 1;
                        unlikeNum.setText(controller.formatCount(count));
                    }
                    if (view instanceof ImageButton)
                        ((ImageButton) view).setImageResource(R.drawable.video_unliked);
                    view.setEnabled(false);
                    // remember dislike
                    VideoRecommendUtils.addDislike(item.getId());
                    controller.fetchVideoDetail("video_recommend_dislike", item.getId());
                    AnalyticsManager.getInstance().track("video_action", "action", "dislike", "id", item.getId());
                }
            }
        }
    }
}
