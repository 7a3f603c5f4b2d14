/*
 * Turns JSON search responses into SearchResult2 pages, with one method each for videos, channels
 * and playlists. All three follow the same steps. They return null for null or empty text or for a
 * status other than "1". Otherwise they read total, next_token and the rows array, building one
 * HotItem per row with the constructor that matches the kind. Malformed JSON reaches the caller as
 * a JSONException.
 */
package com.calbelio.vdownloader.search;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultParser {

    public static SearchResult2 parseVideoResults(String content) throws JSONException {

        SearchResult2 results = null;

        // Null or empty input returns null without parsing; SearchCallback reports that as no
        // data.
        if (content == null || content.equals("")) return null;

        JSONObject root = new JSONObject(content);
        // The status is compared as text, so a numeric status of 1 also matches, because optString
        // turns it into "1".
        if ("1".equals(root.optString("status"))) {
            JSONObject data = root.optJSONObject("data");

            results = new SearchResult2();
            results.setTotal(data.optInt("total"));
            // optString gives an empty string when next_token is absent, which callers take as the
            // last page.
            results.setNextToken(data.optString("next_token"));

            // If rows is missing, the page is still returned but with no entry list, which
            // SearchCallback treats as empty.
            JSONArray videoArray = data.optJSONArray("rows");
            if (videoArray != null) {
                List<HotItem> videos = new ArrayList<>();
                for (int i = 0; i < videoArray.length(); i++) {
                    JSONObject videoObject = videoArray.optJSONObject(i);
                    // Missing fields come back from optString as empty strings.
                    String id = videoObject.optString("id");
                    String url = videoObject.optString("url") ;
                    String publishedAt = videoObject.optString("publishedAt");
                    String title = videoObject.optString("title");
                    String image = videoObject.optString("image");
                    String viewCount = videoObject.optString("viewCount");
                    String time = videoObject.optString("duration");
                    String isCc = videoObject.optString("iscc");

                    // The eight-argument constructor carries the URL, duration and caption flag
                    // that the video rows and click handlers use.
                    HotItem videoEntity = new HotItem(id, url, publishedAt, title,
                            image, viewCount, time, isCc);
                    videos.add(videoEntity);
                }

                results.setVideos(videos);
            }
        }

        return results;
    }

    /**
     * Channel rows have no URL or duration; they add subscriberCount instead and go through the
     * six-argument constructor.
     */
    public static SearchResult2 parseChannelResults(String content) throws JSONException {
        SearchResult2 results = null;

        if (content == null || content.equals("")) return null;

        JSONObject root = new JSONObject(content);
        if ("1".equals(root.optString("status"))) {
            JSONObject data = root.optJSONObject("data");

            results = new SearchResult2();
            results.setTotal(data.optInt("total"));
            results.setNextToken(data.optString("next_token"));

            JSONArray channelArray = data.optJSONArray("rows");
            if (channelArray != null) {
                List<HotItem> videos = new ArrayList<>();
                for (int i = 0; i < channelArray.length(); i++) {
                    JSONObject videoObject = channelArray.optJSONObject(i);
                    String id = videoObject.optString("id");
                    String publishedAt = videoObject.optString("publishedAt");
                    String title = videoObject.optString("title");
                    String image = videoObject.optString("image");
                    String viewCount = videoObject.optString("viewCount");
                    String subscriberCount = videoObject.optString("subscriberCount");

                    HotItem videoEntity = new HotItem(id, publishedAt, title,
                            image, viewCount, subscriberCount);
                    videos.add(videoEntity);
                }

                results.setVideos(videos);
            }
        }

        return results;
    }

    /**
     * Playlist rows keep only id, date, title, image and itemCount; PlaylistAdapter shows the last
     * of these as the video count.
     */
    public static SearchResult2 parsePlaylistResults(String content) throws JSONException {
        SearchResult2 results = null;

        if (content == null || content.equals("")) return null;

        JSONObject root = new JSONObject(content);
        if ("1".equals(root.optString("status"))) {
            JSONObject data = root.optJSONObject("data");

            results = new SearchResult2();
            results.setTotal(data.optInt("total"));
            results.setNextToken(data.optString("next_token"));

            JSONArray playlistArray = data.optJSONArray("rows");
            if (playlistArray != null) {
                List<HotItem> videos = new ArrayList<>();
                for (int i = 0; i < playlistArray.length(); i++) {
                    JSONObject videoObject = playlistArray.optJSONObject(i);
                    String id = videoObject.optString("id");
                    String publishedAt = videoObject.optString("publishedAt");
                    String title = videoObject.optString("title");
                    String image = videoObject.optString("image");
                    String itemCount = videoObject.optString("itemCount");

                    HotItem videoEntity = new HotItem(id, publishedAt, title,
                            image, itemCount);
                    videos.add(videoEntity);
                }

                results.setVideos(videos);
            }
        }

        return results;
    }
}
