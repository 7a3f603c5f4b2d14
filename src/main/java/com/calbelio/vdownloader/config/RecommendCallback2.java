/*
 * Handles the JSON response of one recommendation request made by VideoPageFragment.loadVideos.
 * validate first hides the indicator that matches the load mode, whatever the outcome, and then
 * parses the list. Only a non-empty result saves pageIndex as "video_index" and changes
 * videoItems, replacing them on REFRESH and appending otherwise.
 */
package com.calbelio.vdownloader.config;

import android.view.View;

import com.calbelio.vdownloader.config.VideoPageFragment.LoadMode;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.utils.AppSettings;

import java.util.List;

class RecommendCallback2 implements ApiRequest.ResponseValidator {

    final int pageIndex;
    final VideoPageFragment owner;
    final int type;

    RecommendCallback2(VideoPageFragment videoPageFragment, int loadMode, int index) {
        owner = videoPageFragment;
        type = loadMode;
        pageIndex = index;
    }

    public boolean validate(String videoListJson) {
        boolean result;
        if (type == LoadMode.NORMAL) {
            owner.loadingView.setVisibility(View.GONE);
        } else if (type == LoadMode.REFRESH) {
            if (owner.refreshLayout != null) {
                owner.refreshLayout.setRefreshing(false);
            }
        } else if (type == LoadMode.LOAD_MORE) {
            owner.footerProgress.setVisibility(View.INVISIBLE);
        }

        result = true;
        try {
            List<VideoListItem> newVideos = VideoRecommendUtils.parseVideoListJson(videoListJson);
            // An empty, null or unparseable response leaves the list and the saved index
            // unchanged, so the next load computes its page from the same saved value.
            if (newVideos == null || newVideos.isEmpty()) {
                result = false;
            } else {
                AppSettings.setInt("video_index", pageIndex);
                if (type == LoadMode.REFRESH) {
                    owner.videoItems.clear();
                }
                owner.videoItems.addAll(newVideos);
                owner.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        // True only when new items were added to the list.
        return result;
    }

}
