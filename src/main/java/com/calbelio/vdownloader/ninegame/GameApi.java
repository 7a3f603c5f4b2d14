/*
 * Holds request constants for the game endpoints and turns their JSON into AppInfo objects.
 * parseGameList and parseGameDetail read a top-level "status" string and return null unless it
 * equals "200"; parseGame reads a single object that is already parsed. Missing fields come back
 * as the org.json opt defaults (an empty string or 0), so a sparse item still yields an AppInfo.
 * Text that is not valid JSON throws JSONException from the first two methods to the caller.
 */
package com.calbelio.vdownloader.ninegame;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameApi {
	/**
	 * These three values are sent as the text, ch and uc_param_str parameters by
	 * GameListFragment.loadPage.
	 */
	public static String textFilter = "YOUR_CHANNEL_ID";
	public static String channel = "YOUR_CHANNEL_ID";
	public static String ucParam = "dnpfveipbimisicpdifrnieilassntnw";
	
	
	/**
	 * indexUrl is the list endpoint requested by GameListFragment.
	 */
	public static String indexUrl =  "https://lite.9game.com/index.html";
	public static String detailUrl =  "https://lite.9game.com/gamedetail.html";
	public static String searchUrl = "https://www.9game.com/you-to-down/search.html";
	
	/**
	 * Returns null for a non-200 status. For 200 it sets the total from "totalcnt" and, only when
	 * "data" is an array, a list of games built from the list-level fields, without screenshot or
	 * intro. If "data" is absent, the result has a total but null games, which
	 * GameListLoadCallback treats as a failure.
	 */
	public static GameListResult parseGameList(String result) throws JSONException {
		GameListResult gameResult = new GameListResult();
		JSONObject object = new JSONObject(result);
		// A missing status reads as "" and counts as non-200; a numeric 200 still matches, because
		// optString converts the value to text.
		if(!"200".equals(object.optString("status"))) {
			gameResult = null;
		} else {
			int totalcount = object.optInt("totalcnt");
			gameResult.setTotal(totalcount);
			JSONArray jsonArray = object.optJSONArray("data");
			if(jsonArray != null) {
				List<AppInfo> games = new ArrayList<AppInfo>();
				for(int i = 0; i < jsonArray.length(); i++) {
					JSONObject o = jsonArray.optJSONObject(i);
					String gameId = o.optString("gameId");
				    String appid = o.optString("appid");
				    String iconurl = o.optString("iconurl");
				    String name = o.optString("name");
				    String packagesize = o.optString("packagesize");
				    String versionName = o.optString("versionName");
				    String versionCode = o.optString("versionCode");
				    String apkUrl = o.optString("apkUrl");
				    long uploadTime = o.optLong("uploadTime");
				    String category = o.optString("category");
				    String rate = o.optString("rate");
				    int level = o.optInt("level");
				    games.add(new AppInfo(gameId, appid, iconurl, name, packagesize, 
				    		versionName, versionCode, apkUrl, uploadTime, category, rate, level));
				}
				gameResult.setGames(games);
			}
		}
		return gameResult;			
	}

	/**
	 * Same status check as parseGameList, but for a single "data" object, also reading
	 * screenshotUrl and intro. Returns null when the status is not 200 or "data" is not an object.
	 */
	public static AppInfo parseGameDetail(String result) throws JSONException {
		JSONObject object = new JSONObject(result);
		AppInfo appInfo = null;
		if(!"200".equals(object.optString("status"))) {
			appInfo = null;
		} else {
			JSONObject o = object.optJSONObject("data");
			if(o != null) {
				String gameId = o.optString("gameId");
			    String appid = o.optString("appid");
			    String iconurl = o.optString("iconurl");
			    String name = o.optString("name");
			    String packagesize = o.optString("packagesize");
			    String versionName = o.optString("versionName");
			    String versionCode = o.optString("versionCode");
			    String apkUrl = o.optString("apkUrl");
			    long uploadTime = o.optLong("uploadTime");
			    String category = o.optString("category");
			    String rate = o.optString("rate");
			    int level = o.optInt("level");
			    String screenshotUrl = o.optString("screenshotUrl");
			    String intro = o.optString("intro");
			    appInfo =  new AppInfo(gameId,appid, iconurl,name,packagesize,
			    		versionName,versionCode,apkUrl,uploadTime,category,rate,
			    		level,screenshotUrl,intro);
			}
		}
		return appInfo;
	}
	
	/**
	 * Builds the same detail-level AppInfo from an object already in hand. Null input gives null,
	 * and no status is checked.
	 */
	public static AppInfo parseGame(JSONObject o) {
		AppInfo appInfo = null;
		if(o != null) {
			String gameId = o.optString("gameId");
		    String appid = o.optString("appid");
		    String iconurl = o.optString("iconurl");
		    String name = o.optString("name");
		    String packagesize = o.optString("packagesize");
		    String versionName = o.optString("versionName");
		    String versionCode = o.optString("versionCode");
		    String apkUrl = o.optString("apkUrl");
		    long uploadTime = o.optLong("uploadTime");
		    String category = o.optString("category");
		    String rate = o.optString("rate");
		    int level = o.optInt("level");
		    String screenshotUrl = o.optString("screenshotUrl");
		    String intro = o.optString("intro");
		    appInfo =  new AppInfo(gameId,appid, iconurl,name,packagesize,
		    		versionName,versionCode,apkUrl,uploadTime,category,rate,
		    		level,screenshotUrl,intro);
		}
		return appInfo;
	}
}
