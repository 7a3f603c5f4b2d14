/*
 * Handles a tap on a row's like button. The row position comes from the keyed tag set in
 * VideoListAdapter.getView and is checked against the item list before use. For an item not
 * recorded as disliked, the row updates at once with a toast, a count one higher, the liked icon
 * and a disabled button. The like is then recorded with VideoRecommendUtils, reported to the
 * server and logged to analytics.
 */
package com.calbelio.vdownloader.config;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class LikeClickListener implements View.OnClickListener {
    final VideoListAdapter adapter;

    LikeClickListener(VideoListAdapter videoAdapter) {
        adapter = videoAdapter;
    }

    @Override
    public void onClick(View v) {

        VideoListItem item;
        Object tag = v.getTag(R.id.video_adapter_item_position_key);
        if (tag != null && tag instanceof Integer) {
            if (adapter.items != null) {
                int position = (Integer) tag;
                if (position < adapter.items.size()) {
                    item = null;
                    // Any failed lookup, such as a negative position, ends up as a null item
                    // through this try.
                    try {
                        item = adapter.items.get(position);
                    } catch (Exception e) {
                    }
                    if (item != null) {
                        // Nothing at all happens for an item already recorded as disliked.
                        if (!VideoRecommendUtils.isDisliked(item.getId())) {
                            if (adapter.listView != null) {
                                Toast.makeText(adapter.activity, "Like +1",
                                        Toast.LENGTH_SHORT).show();
                                // The count view is found by the string tag getView gave it; if
                                // that row is not on screen, the count is left alone.
                                View viewLikes = adapter.listView.findViewWithTag("item_like_num&"
                                        + position);
                                if (viewLikes != null && viewLikes instanceof TextView) {
                                    TextView textLikes = (TextView) viewLikes;
                                    // The shown count is the server count plus one, which matches
                                    // how getView shows a liked item; "41" becomes 42.
                                    int likeNum = Integer.valueOf(item.getLikeCount());
                                    likeNum++;
                                    textLikes.setText(adapter.formatCount(likeNum));
                                }
                                if (v instanceof ImageButton) {
                                    ((ImageButton) v).setImageResource(R.drawable.video_liked);
                                }
                                // Disabling the button stops repeat likes from this view.
                                v.setEnabled(false);
                                // Recording the like locally makes later rebinds of this row show
                                // the liked state.
                                VideoRecommendUtils.addLike(item.getId());
                                adapter.fetchVideoDetail("video_recommend_like", item.getId());
                                AnalyticsManager.getInstance().track("video_action",
                                        "action", "like", "id", item.getId());
                            } else {
                                // Without the list, nothing is shown or recorded.
                                return;
                            }
                        }

                    }

                }
            }
        }
    }
}
