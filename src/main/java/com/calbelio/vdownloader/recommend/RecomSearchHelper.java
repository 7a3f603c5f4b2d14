/*
 * Parses two JSON response shapes from the recommendation server: groups of hot-search keywords
 * and a flat keyword list. Both accept a response only when its status field is the string "1".
 * They return null rather than an empty list when the input is null or empty, the status differs,
 * or the expected array is absent.
 */
package com.calbelio.vdownloader.recommend;

import com.calbelio.vdownloader.search.HotSearchGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecomSearchHelper {
	/**
	 * Constant names are lowercase, so name() yields "movie" and "music" exactly.
	 */
	public enum SearchType {
		movie,
		music
	}
	
	public static List<HotSearchGroup> parseSearchResults(String json)
			throws JSONException {
		List<HotSearchGroup> groups = null;
		if (json != null && !json.equals("")) {
			JSONObject root = new JSONObject(json);
			if ("1".equals(root.optString("status"))) {
				JSONArray jrGroups = root.optJSONArray("data");
				if (jrGroups != null) {
					groups = new ArrayList<HotSearchGroup>();
					for (int i = 0; i < jrGroups.length(); i++) {
						JSONObject jo = jrGroups.optJSONObject(i);
						String name = jo.optString("title");
						String type = jo.optString("type");
						JSONArray jrKeywords = jo.optJSONArray("keywords");
						// A group whose keywords array is missing is still added, with an empty
						// keyword list.
						List<String> keywords = new ArrayList<String>();
						if (jrKeywords != null) {
							for (int j = 0; j < jrKeywords.length(); j++) {
								String keyword = jrKeywords.optString(j);

								keywords.add(keyword);
							}
						}
						groups.add(new HotSearchGroup(name, type, keywords));
					}
				}
			}
		}

		return groups;
	}
	
	public static List<String> parseKeywords(String json)
			throws JSONException {
		List<String> items = null;
		if (json != null && !json.equals("")) {
			JSONObject root = new JSONObject(json);
			if ("1".equals(root.optString("status"))) {
				// Unlike parseSearchResults, data here is an object that holds the array. For
				// example, {"status":"1","data":{"keywords":["a","b"]}} yields [a, b].
				JSONObject data = root.optJSONObject("data");
				if (data != null) {
					JSONArray keywords = data.optJSONArray("keywords");
					if (keywords != null) {
						items = new ArrayList<String>();
						for (int i = 0; i < keywords.length(); i++) {
							String item = keywords.optString(i);
							items.add(item);
						}
					}
				}
			}
		}

		return items;
	}
}
