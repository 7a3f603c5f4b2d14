/*
 * Asks the server, through a "cloud_retry" API request, for a fresh download URL for an item,
 * sending its video info, file info and page URL. The result arrives asynchronously through
 * CloudUrlReflashListener, which updates the item and calls RefreshCallback.
 */
package com.calbelio.vdownloader.cloud;

import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.network.ApiRequest;

public class CloudUrlRefresher {

    public void refresh(VideoItem item, RefreshCallback callback) {
        String fileInfo = item.getFileInfo();
        String videoInfo = item.getVideoInfo();

        ApiRequest request = new ApiRequest();
        request.params.addParam("video_info", videoInfo);
        request.params.addParam("file_info", fileInfo);
        request.params.addParam("page_url", item.getPageUrl());
        request.setup("cloud_retry", 0, new CloudUrlReflashListener(this, item, callback));
        request.execute2();
    }

    public static interface RefreshCallback {
        void onRefreshed(VideoItem item, boolean error);
    }
}
