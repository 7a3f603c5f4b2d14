/*
 * Turns a reply of the form {status, data} into a list of MemeNotice with Gson, using
 * MemeNoticeListType to supply the generic list type. A status other than "1" returns null, and
 * malformed outer JSON throws JSONException to the caller.
 */
package com.calbelio.vdownloader.meme;

import com.calbelio.vdownloader.model.MemeNotice;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MemeJsonParser {

    public static List<MemeNotice> parseMemeList(String json) throws JSONException {
        JSONObject jObject = new JSONObject(json);


        if (!"1".equals(jObject.optString("status"))) {
            return null;
        } else {
            String data = jObject.optString("data");
            com.google.gson.Gson jSon = new com.google.gson.Gson();
            List<MemeNotice> memeNoticeList = new ArrayList<>();
            Type type = new MemeNoticeListType().getType();
            memeNoticeList = jSon.fromJson(data, type);

            return memeNoticeList;
        }
    }

}
