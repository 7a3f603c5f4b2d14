/*
 * Builds a VideoItem from one cloud JSON record: optional page URL, creation time and cloud id are
 * copied if present, then the required video and file info are merged into sources before the hash
 * and name are derived.
 */
package com.calbelio.vdownloader.cloud;

import com.calbelio.vdownloader.VideoItem;

import org.json.JSONObject;

class CloudVideo extends VideoItem {

    boolean parseVideo(JSONObject jVideo) {
        boolean result = false;
        try {

            String url = null;
            String fname = null;
            if (jVideo.has("page_url")) {
                put("pageUrl", jVideo.getString("page_url"));
            }
            if (jVideo.has("create_time")) {
                put("*create_time", jVideo.getString("create_time"));
            }
            if (jVideo.has("cloudid")) {
                put("@cloudid", jVideo.getString("cloudid"));
            }
            // getString throws when video_info or file_info is absent; the catch then leaves
            // result false, although optional fields already put stay set on the object.
            url = jVideo.getString("video_info");
            fname = jVideo.getString("file_info");
            mergeSources(fname, url);
            assignHash("MyCloud");
            buildName();
            result = true;
        } catch (Exception e) {

        }
        return result;
    }
}
