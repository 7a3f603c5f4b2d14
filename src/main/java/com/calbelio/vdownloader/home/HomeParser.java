/*
 * Turns JSON into home-screen models from two sources: the bundled home.json tab tree, read
 * through DataManager, and a recommendation feed response string passed in by the caller. The tab
 * tree is parsed recursively, so each entry's child array becomes a nested list of Home objects.
 * For the feed, the status must be "1", the encrypted data field is decrypted with CryptoUtil, and
 * each section object becomes a HomeRecommend whose item list is filled by the parser matching its
 * type. The three static icon maps are built once when the class loads and are shared by every
 * caller.
 */
package com.calbelio.vdownloader.home;

import com.calbelio.vdownloader.data.DataManager;
import com.calbelio.vdownloader.config.VideoRecommendUtils;
import com.calbelio.vdownloader.model.HomeRecommend;
import com.calbelio.vdownloader.model.HomeRecommendList;
import com.calbelio.vdownloader.recommend.fullmovie.FullMovieParser;
import com.calbelio.vdownloader.recommend.music.MusicJsonParser;
import com.calbelio.vdownloader.recommend.tvshow.TvShowManager;
import com.calbelio.vdownloader.utils.CryptoUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeParser {
    public static Map<String, Integer> homeTabIcons;
    public static Map<String, Integer> secondaryTabIcons;
    public static Map<String, Integer> tertiaryTabIcons;

    static {
        homeTabIcons = new TabIconMap2();
        secondaryTabIcons = new TabIconMap();
        tertiaryTabIcons = new TabTitleMap();
    }

    /**
     * Reads the "data" array of home.json; if it is absent, optJSONArray gives null and
     * parseHomeTabs returns an empty list.
     */
    public static List<Home> loadHomeTabs() {
        JSONArray array = DataManager.getInstance().getJson("home.json").optJSONArray("data");
        return parseHomeTabs(array);
    }

    /**
     * Recursion depth follows the nesting of "child" arrays, and an entry with no child array gets
     * a null child list, not an empty one. Missing string fields come back as empty strings from
     * optString. Example: [{"name":"A","child":[{"name":"B"}]}] yields one Home A whose list holds
     * one Home B with a null list.
     */
    private static List<Home> parseHomeTabs(JSONArray jSONArray) {
        List arrayList = new ArrayList();
        if (jSONArray == null) {
            return arrayList;
        }

        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject object = jSONArray.optJSONObject(i);
            String name = object.optString("name");
            String tag = object.optString("tag");
            String icon = object.optString("icon");
            String filter = object.optString("filter");
            String extra = object.optString("extra");

            JSONArray children = object.optJSONArray("child");

            List<Home> list = null;

            if (children != null) {
                list = parseHomeTabs(children);
            }

            arrayList.add(new Home(name, tag, icon, filter, extra, list));
        }
        return arrayList;
    }

    /**
     * Returns null for any status other than "1", so callers must treat null as a failed load;
     * malformed outer JSON, or decrypted text that is not a JSON array, throws JSONException.
     */
    public static HomeRecommendList parseRecommendList(String str) throws JSONException {
        HomeRecommendList homeRecommendList = new HomeRecommendList();
        JSONObject jSONObject = new JSONObject(str);
        if ("1".equals(jSONObject.optString("status"))) {
            // Stored as is; HomeScrollListener treats an empty value or "0" as meaning there is no
            // further page.
            homeRecommendList.setNext(jSONObject.optString("next"));
            String str2 = CryptoUtil.decrypt(jSONObject.optString("data"));
            JSONArray jSONArray = new JSONArray(str2);
            List<HomeRecommend> arrayList = new ArrayList<>();
            if (jSONArray != null) {
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject optJSONObject = jSONArray.optJSONObject(i);
                    if (optJSONObject != null) {
                        String optString = optJSONObject.optString("id");
                        String optString2 = optJSONObject.optString("change");
                        String optString3 = optJSONObject.optString("more");
                        String optString4 = optJSONObject.optString("type");
                        String optString5 = optJSONObject.optString("referer");
                        String optString6 = optJSONObject.optString("title1");
                        String optString7 = optJSONObject.optString("title2");
                        // optInt gives 0 when display is missing or not numeric.
                        int optInt = optJSONObject.optInt("display");
                        HomeRecommend homeRecommend = new HomeRecommend(optString, optString2, optString3, optString4, optString5, optString6, optString7, optInt);
                        JSONArray optJSONArray = optJSONObject.optJSONArray("data");
                        // Exactly one item list is filled, chosen by type; a section of any other
                        // type is still added, with no item list set.
                        if ("video".equals(optString4)) {
                            homeRecommend.setListVideo(VideoRecommendUtils.parseVideos(optJSONArray));
                        } else if ("movie".equals(optString4)) {
                            homeRecommend.setListMovie(FullMovieParser.parseMovieArray(optJSONArray));
                        } else if ("album".equals(optString4)) {
                            homeRecommend.setListMusic(MusicJsonParser.parseCards(optJSONArray));
                        } else if ("series".equals(optString4)) {
                            homeRecommend.setListSeries(TvShowManager.parseSeries(optJSONArray));
                        }
                        arrayList.add(homeRecommend);
                    }
                }
            }
            homeRecommendList.setListHomeRecommend(arrayList);
            return homeRecommendList;
        }
        return null;
    }
}
