/*
 * Turns the meme list JSON reply into a MemeListResult. Only a status of "1" yields a result,
 * holding the total and one MemeItem per entry in the data object's meme array; any other status
 * gives null. Malformed JSON throws JSONException to the caller.
 */
package com.calbelio.vdownloader.meme;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemeListParser {

    public static MemeListResult parseMemeList(String json) throws JSONException {
        MemeListResult result = new MemeListResult();
        JSONObject root = new JSONObject(json);
        String resultStatus = root.optString("status");
        if ("1".equals(resultStatus)) {
            JSONObject dataObj = root.optJSONObject("data");
            // When the status is "1", a data object must be present, or this call fails on null.
            result.setTotal(dataObj.optInt("total"));
            JSONArray jsonArray = dataObj.optJSONArray("meme");
            // Without a meme array, the result keeps its total but its items stay null.
            if (jsonArray != null) {
                List<MemeItem> items = new ArrayList<MemeItem>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    // Missing string fields come back as empty strings and a missing like_num as
                    // 0, because the opt getters are used.
                    String id = jsonObject.optString("id");
                    String uploader = jsonObject.optString("uploader");
                    String img = jsonObject.optString("img");
                    String origImg = jsonObject.optString("orig_img");
                    String downloadNum = jsonObject.optString("download_num");
                    int likeNum = jsonObject.optInt("like_num");
                    String shareUrl = jsonObject.optString("share_url");
                    String shareMsg = jsonObject.optString("share_msg");
                    String token = jsonObject.optString("token");
                    items.add(new MemeItem(id, uploader, img, origImg, downloadNum, likeNum, shareUrl, shareMsg, token));
                }
                result.setItems(items);
            }
        } else {
            result = null;
        }
        return result;
    }
}
