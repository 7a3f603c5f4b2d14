/*
 * Holds the endpoint addresses of the remote app catalogue and turns its JSON responses into
 * AppListResult and AppDetail objects. Both parsers accept a body only when its top-level "code"
 * reads as "200", and return null otherwise. For lists, the total comes from "context", the
 * entries from "data.apps", and "data.specialApps" is parsed only as a fallback. ResponseHandler
 * passes list bodies in, and DownloadClickListener fills jumpUrlTemplate with a package name
 * through String.format.
 */
package com.calbelio.vdownloader.nineapps;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppApi {
	public static String topAppsUrl  = "http://api.9apps.com/soft/top.json";
	public static String topGamesUrl  = "http://api.9apps.com/game/top.json";
	public static String featuredUrl = "http://api.9apps.com/featured.json";
	public static String appUrlTemplate = "http://api.9apps.com/app/%s.json";
	public static String searchUrlTemplate = "http://api.9apps.com/search/%s.json";
	/**
	 * The %s is replaced by the app's package name in DownloadClickListener.onClick.
	 */
	public static String jumpUrlTemplate = "http://www.9apps.com/jump/down/%s/app?app=919";
	/**
	 * Throws JSONException only when the body is not a JSON object. A non-"200" code gives null
	 * rather than an exception, so callers must check for null before reading the result.
	 */
	public static AppListResult parseAppList(String json) throws JSONException {
		AppListResult result = new AppListResult();
		JSONObject jsonObject = new JSONObject(json);
		// optString turns a numeric 200 into the string "200" as well, so the code matches whether
		// the server sends it as a number or as text.
		boolean isOK = "200"
				.equals(jsonObject.optString("code"));
		if (!isOK) {
				result = null;
		} else {
			JSONObject jsonContext = jsonObject
					.optJSONObject("context");
			result.setTotal(jsonContext.optInt("total"));
			JSONObject jsonData = jsonObject.optJSONObject("data");
			JSONArray jsonApps = jsonData.optJSONArray("apps");
			List<AppInfo> apps = parseAppInfos(jsonApps);
			result.setApps(apps);
			JSONArray jsonSpecialApps = jsonData.optJSONArray("specialApps");
			// specialApps is filled only when the regular list is null or empty, so a result with
			// regular entries always has a null specialApps.
			if (apps == null || apps.isEmpty()) {
				result.setSpecialApps(parseAppInfos(jsonSpecialApps));
			}
		}
		return result;
	}

	/**
	 * Returns null for a null array so callers can tell a missing "apps" key from an empty one.
	 * Each element becomes an AppInfo, and absent fields fall back to the opt* defaults (empty
	 * string or 0).
	 */
	private static List<AppInfo> parseAppInfos(JSONArray jsonApps) {
		if (jsonApps == null) {
			return null;
		} else {
			List<AppInfo> appInfos = new ArrayList<AppInfo>();
			for (int i = 0; i < jsonApps.length(); i++) {
				JSONObject jsonAppInfo = jsonApps.optJSONObject(i);
				
				String title = jsonAppInfo.optString("title");
				// optInt truncates fractional scores, so 4.5 becomes 4 before the adapter rounds
				// it for display.
				int ratingScore = jsonAppInfo.optInt("rate_score");
				String size = jsonAppInfo.optString("size");
				String versionName = jsonAppInfo
						.optString("version_name");
				String updateTime = jsonAppInfo
						.optString("update_time");
				String packageName = jsonAppInfo
						.optString("package_name");
				String icon = jsonAppInfo.optString("icon");
				String rateNum = jsonAppInfo.optString("rate_num");
				AppInfo appInfo = new AppInfo(title, ratingScore, size, versionName, updateTime, packageName, icon, rateNum);
				appInfos.add(appInfo);
			}
			return appInfos;
		}
	}
	/**
	 * Returns null unless the code is "200" and "data.app" is an object. The screenshot fields
	 * stay raw strings for the caller to split.
	 */
	public static AppDetail parseAppDetail(String json) throws JSONException {
		AppDetail appDetail = null;
		JSONObject jsonObjectRoot = new JSONObject(json);
		boolean isOK = "200"
				.equals(jsonObjectRoot.optString("code"));
		if (isOK) {
			JSONObject jsonObjectData = jsonObjectRoot
					.optJSONObject("data");
			JSONObject jsonObject = jsonObjectData.optJSONObject("app");
			if (jsonObject != null) {
				String packageName = jsonObject.optString("package_name");
				String icon = jsonObject.optString("icon");
				String title = jsonObject.optString("title");
				int rateScore = jsonObject.optInt("rate_score");
				String rateNum = jsonObject.optString("rate_num");
				String size = jsonObject.optString("size");
				String versionName = jsonObject.optString("version_name");
				String updateTime = jsonObject.optString("update_time");
				String screenshots = jsonObject.optString("screenshots");
				String bigScreenshots = jsonObject.optString("big_screenshots");
				String description = jsonObject.optString("description");
				String changelog = jsonObject.optString("changelog");
				String category = jsonObject.optString("category");
				String requirements = jsonObject.optString("requirements");
				appDetail = new AppDetail(packageName, icon, title, rateScore, rateNum, size, versionName, updateTime, screenshots, bigScreenshots, description, changelog, category, requirements);
			}
		}
		return appDetail;
	}
		
}
