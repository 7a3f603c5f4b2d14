package com.calbelio.vdownloader.nineapps;

/**
 * One app of a 9Apps list, as AppApi and the search history parse it. The package name also
 * identifies the app to the detail page.
 */
public class AppInfo {
	private String title;
	private int ratingScore;
	private String size;
	private String versionName;
	private String updateTime;
	private String packageName;
	private String icon;
	private String rateNum;

	public AppInfo(String title, int ratingScore, String size, String versionName,
			String updateTime, String packageName, String icon, String rateNum) {
		this.title = title;
		this.ratingScore = ratingScore;
		this.size = size;
		this.versionName = versionName;
		this.updateTime = updateTime;
		this.packageName = packageName;
		this.icon = icon;
		this.rateNum = rateNum;
	}

	public String getTitle() {
		return title;
	}

	public int getRatingScore() {
		return ratingScore;
	}

	public String getSize() {
		return size;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getIcon() {
		return icon;
	}

	/** Number of ratings. */
	public String getRateNum() {
		return rateNum;
	}
}
