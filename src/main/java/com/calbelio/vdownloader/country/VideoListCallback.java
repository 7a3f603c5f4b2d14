/*
 * Handles one video list response for BaseVideoListFragment and writes into its package-visible
 * fields. A null response just resets the UI. Otherwise the JSON's status, total, page and list
 * are read, and rows are built as HotItem and passed to the adapter, replacing or appending
 * according to clear. Every path, including a bad status or a parse error, resets the spinner,
 * footer and tips.
 */
package com.calbelio.vdownloader.country;

import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.search.HotItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class VideoListCallback implements ApiRequest.ResponseValidator {
    final BaseVideoListFragment fragment;
    final boolean clear;

    VideoListCallback(BaseVideoListFragment fragment, boolean clear) {
        this.fragment = fragment;
        this.clear = clear;
    }

    @Override
    public boolean validate(String content) {
        // Null means the request failed. The spinner is stopped only for full reloads, because
        // next-page loads never start it.
        if (content == null) {
            // 从服务器端加载数据出错
            if (clear) fragment.refreshLayout.setRefreshing(false);
            fragment.hideFooter();
            fragment.removeFooter();
            fragment.updateEmptyTips();
            return false;
        }
        try {
            JSONObject obj = new JSONObject(content);
            // A status other than "1" returns false, but the finally block still resets the UI.
            if (!"1".equals(obj.optString("status"))) return false;
            JSONObject dataObj = obj.optJSONObject("data");
            // These fields drive paging: the next request asks for currentPage + 1, and the footer
            // goes once the adapter holds total rows. A missing data object throws here and ends
            // in the catch.
            fragment.total = dataObj.optInt("total");
            fragment.currentPage = dataObj.optInt("page");
            JSONArray jsonArray = dataObj.optJSONArray("list");
            List<HotItem> list = new ArrayList<HotItem>();
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                HotItem hotItem = new HotItem(jsonObject.optString("video_id"),jsonObject.optString("url")
                        ,jsonObject.optString("publish_time"),jsonObject.optString("title"),jsonObject.optString("img"),
                        jsonObject.optString("view_num"),jsonObject.optString("duration"));
                list.add(hotItem);
            }
            // clear decides whether this page replaces the list or is appended to it.
            fragment.adapter.setVideos(list, clear);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 如果是在下拉过程中，就需要完成下拉刷新的重置
            if (clear) fragment.refreshLayout.setRefreshing(false);
            fragment.hideFooter();
            fragment.removeFooter();
            fragment.updateEmptyTips();
        }
        // True only when the parsed page is 1. After an exception, the result reflects whatever
        // currentPage held at that moment.
        return fragment.currentPage == 1;
    }
}
