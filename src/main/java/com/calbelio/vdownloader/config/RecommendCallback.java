/*
 * Handles the similar-videos response for a detail page. It hides the page's recommendation
 * spinner, parses the body into list items and hands any non-empty list to the page for display.
 */
package com.calbelio.vdownloader.config;

import java.util.List;

import com.calbelio.vdownloader.multicore.player.log.DebugLog;
import com.calbelio.vdownloader.network.ApiRequest;

class RecommendCallback implements ApiRequest.ResponseValidator {
    final VideoDetailPage page;


    RecommendCallback(VideoDetailPage videoDetailPage) {
        this.page = videoDetailPage;
    }

    @Override
    public boolean validate(String s) {
        DebugLog.logDebug(VideoDetailPage.TAG, "getRecommend onResult res = " + s);
        // The spinner is hidden before parsing, so it also goes away when the body is empty or
        // parsing throws. A parse exception is swallowed and the list stays as it was.
        this.page.recommendLoading.setVisibility(8);
        try {
            List parseVideoData = VideoRecommendUtils.parseVideoData(s);
            if (parseVideoData != null && !parseVideoData.isEmpty()) {
                DebugLog.logDebug(VideoDetailPage.TAG, "getRecommend onResult vList.size = " + parseVideoData.size());
                this.page.showRecommendList(parseVideoData);
            }
        } catch (Exception e) {
        }
        return false;
    }
}
