/*
 * Decides which home and search tabs are hidden, based on the device's country, the chosen region,
 * settings and the app id. initRegion must run first: it detects the country, writes the "country"
 * and "location" settings, then fills hiddenTabs through the region and app-id rules. isTabVisible
 * and the static isPreferenceSet only read that list afterwards.
 */
package com.calbelio.vdownloader.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Locale;

public class HomeTabManager {

	public static String homeTab = "h_home";
	public static String videoSiteTab = "h_videosite";
	public static String movieTab = "h_movie";
	public static String musicTab = "h_music";
	public static String tvShowTab = "h_tvshow";
	public static String videoTab = "h_video";
	public static String appsTab = "h_apps";

	public static String liveTvTab = "h_livetv";
	public static String memeTab = "h_meme";

	public static String hotVideoTab = "h_hotvideo";
	public static String hotMusicTab = "h_hotmusic";
	public static String hotCategoryTab = "h_hotcategory";
	public static String gamesTab = "games";

	// search tabs
	public static String searchAllTab = "search_ALL";
	public static String searchMovieTab = "search_MOVIE";
	public static String searchMusicTab = "search_MUSIC";
	public static String searchTvShowTab = "search_TVSHOW";
	public static String searchAppsTab = "search_APPS";

	public static String dnsTab = "dnsws";

	private static String[] packageNames = new String[]{
			"com.nemo.vidmate."+"app.mobile"+"9",
			"com.nemo.vidmate."+"app.mobango",
            "com.nemo.vidmate."+"app.apptoko",
	};

	String country;
	/**
	 * Names of hidden tabs for this instance; hideTab adds each name at most once, so the single
	 * remove in showTab clears it fully.
	 */
	ArrayList<String> hiddenTabs = new ArrayList<String>();

	public void initRegion(Context context) {
		country = detectCountry(context);
		hideDnsTab(country);
		// A user-chosen "CountryUser" wins over the detected country for the stored "country" and
		// the region, but the dns rule above has already used the detected country.
		String userCountry = AppSettings.getSetting("CountryUser");
		if(userCountry == null){
			userCountry = country;
		}

		AppSettings.setSetting("country", userCountry);
		String storedLocation = AppSettings.getSetting("location_user");
		// Without a user location, the region is derived from the country. For example "pk" maps
		// to "IN" through CountryData.toRegionCode, which ignores case; empty or unlisted
		// countries give "ALL".
		if(TextUtils.isEmpty(storedLocation)){
			storedLocation = CountryData.toRegionCode(userCountry);
		}

		AppSettings.setSetting("location", storedLocation);
		applyLocationTabs(storedLocation);
		String userAppid = AppSettings.getSetting("appid");
		applyAppIdTabs(userAppid);
	}

	public boolean isTabVisible(String tab){
		return !hiddenTabs.contains(tab);
	}

	/**
	 * True when the tab is visible in the region's tab set that AppSettings holds.
	 */
	public static boolean isPreferenceSet(String prefName) {
		return AppSettings.store.isTabVisible(prefName);
	}

	/**
	 * Uses the SIM's ISO country, then the default locale's country; a null context lands in the
	 * catch and yields an empty string.
	 */
	private String detectCountry(Context context) {
		String country = "";
		try {
			TelephonyManager manager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			country = manager.getSimCountryIso();
			if(country == null || country.equals("")){
				country = Locale.getDefault().getCountry();
				if(country==null || country.equals(""))
					country = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return country;
	}

	private void hideDnsTab(String country){
		// A null or empty country hides nothing; any other country except "ID", in any case, hides
		// the dns tab.
		if(country!=null && !country.equals("")){
			if(!country.toUpperCase().equals("ID")){
				hideTab(dnsTab);
			}
		}
	}

	/**
	 * India hides only the video-site and three hot tabs. Mexico and Russia hide home plus the
	 * movie, music, TV, live-TV, meme and four search tabs. Indonesia, MENA, Brazil and every
	 * other code, such as "ALL", hide video-site plus that same set.
	 */
	private void applyLocationTabs(String locationCode) {
		if (TextUtils.isEmpty(locationCode)) {
			return;
		}
		String normalized = locationCode.toUpperCase();
		if (CountryData.isIndiaRegion(normalized)) {
			hideTab(videoSiteTab);
			hideTab(hotVideoTab);
			hideTab(hotMusicTab);
			hideTab(hotCategoryTab);
		} else if (CountryData.isIndonesiaRegion(normalized)
				|| CountryData.isMenaRegion(normalized)
				|| CountryData.isBrazilRegion(normalized)) {
			hideTab(videoSiteTab);
			hideTab(movieTab);
			hideTab(musicTab);
			hideTab(tvShowTab);
			hideTab(liveTvTab);
			hideTab(memeTab);

			hideTab(searchAllTab);
			hideTab(searchMovieTab);
			hideTab(searchMusicTab);
			hideTab(searchTvShowTab);
		} else if (CountryData.isMexicoRegion(normalized)
				|| CountryData.isRussiaRegion(normalized)) {
			hideTab(homeTab);
			hideTab(movieTab);
			hideTab(musicTab);
			hideTab(tvShowTab);
			hideTab(liveTvTab);
			hideTab(memeTab);

			hideTab(searchAllTab);
			hideTab(searchMovieTab);
			hideTab(searchMusicTab);
			hideTab(searchTvShowTab);
		} else {
			hideTab(videoSiteTab);
			hideTab(movieTab);
			hideTab(musicTab);
			hideTab(tvShowTab);
			hideTab(liveTvTab);
			hideTab(memeTab);

			hideTab(searchAllTab);
			hideTab(searchMovieTab);
			hideTab(searchMusicTab);
			hideTab(searchTvShowTab);
		}

		// An explicit meme_mode setting overrides the region default
		String memeModeSetting = AppSettings.getSetting("meme_mode");
		// Only a non-empty value overrides the region result, and getBoolean then picks show or
		// hide.
		if (memeModeSetting != null && !memeModeSetting.equals("")) {
			if (AppSettings.getBoolean("meme_mode", false)) {
				showTab(memeTab);
			} else {
				hideTab(memeTab);
			}
		}
	}

	/**
	 * Hides the apps, games and app-search tabs when the stored appid equals any entry of
	 * packageNames.
	 */
	private void applyAppIdTabs(String appid) {
		for (int idx = 0; idx < packageNames.length; idx++) {
			if (appid.equals(packageNames[idx])) {
				hideTab(appsTab);
				hideTab(gamesTab);
				hideTab(searchAppsTab);
			}
		}
	}

	private void hideTab(String tabName){
		if (!hiddenTabs.contains(tabName)) {
			hiddenTabs.add(tabName);
		}
	}

	private void showTab(String tabName){
		if (hiddenTabs.contains(tabName)) {
			hiddenTabs.remove(tabName);
		}
	}

	/**
	 * Adds the stored country as a gl parameter, joined with "&" if the url already has "?" and
	 * with "?" otherwise. For example, a stored "bd" becomes "BD", then "IN", giving "?gl=IN".
	 * Empty urls, missing countries and codes not in CountryData.countryCodes leave the url
	 * unchanged.
	 */
	public static String appendCountryParam(String url){
		if (url != null && !url.equals("")) {
			String country = AppSettings.getSetting("country");
			if (country != null && !country.equals("")) {
				country = country.toUpperCase();
				if (CountryData.isCountryCode(country)) {
					if ("BD".equals(country)) {
						country = "IN";
					}
					if (url.contains("?")) {
						url += ("&gl=" + country);
					} else {
						url += ("?gl=" + country);
					}
				}
			}
		}
		return url;
	}
}
