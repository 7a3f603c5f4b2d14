/*
 * Handles the reply to a cloud URL refresh request by parsing the response status into a
 * CloudVideo and, on success, replacing the item's "@url" entry with the new download URL. In both
 * outcomes the RefreshCallback is called once: error false after the replacement, true when the
 * status is missing or the video cannot be parsed.
 */
package com.calbelio.vdownloader.cloud;

import android.util.Log;

import com.calbelio.vdownloader.LogBuffer;
import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.network.ApiRequest;

import org.json.JSONObject;

class CloudUrlReflashListener implements ApiRequest.ResponseValidator {
    final CloudUrlRefresher refresher;
    final VideoItem item;
    final CloudUrlRefresher.RefreshCallback callback;

    CloudUrlReflashListener(CloudUrlRefresher cloudurlrefresher, VideoItem VideoItem, CloudUrlRefresher.RefreshCallback refreshcallback) {
        refresher = cloudurlrefresher;
        item = VideoItem;
        callback = refreshcallback;
    }

    @Override
    public boolean validate(String response) {
        boolean result = true;
        // A null status means the response carried no usable JSON, so control falls through to the
        // error callback.
        JSONObject jStatus = ApiRequest.parseJsonStatus(response);
        if (jStatus != null) {
            CloudVideo cloudVideo = new CloudVideo();
            if (cloudVideo.parseVideo(jStatus)) {
                String newUrl = cloudVideo.getDownloadUrl();
                String orgUrl = item.getDownloadUrl();
                Log.w("UrlReflash", "org:" + orgUrl);
                Log.w("UrlReflash", "new:" + newUrl);
                LogBuffer.log("UrlReflash org:" + orgUrl);
                LogBuffer.log("UrlReflash new:" + newUrl);
                // The caller's item is changed in place, so the callback receives the same
                // instance with the new URL already stored.
                item.put("@url", newUrl);
                callback.onRefreshed(item, false);
                return result;
            }
        }
        // Returning false after the callback tells ApiRequest the response failed validation.
        callback.onRefreshed(item, true);
        return false;
    }
}
