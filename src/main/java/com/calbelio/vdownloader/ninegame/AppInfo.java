package com.calbelio.vdownloader.ninegame;

/**
 * One game as GameApi parses it from a list or a detail response; the list form has no
 * screenshots or intro. uploadTime is in ms, -1 when unknown.
 */
public class AppInfo {
	private String gameId;
	private String packageName;
	private String iconUrl;
	private String name;
	private String packageSize;
	private String versionName;
	private String downloadUrl;
	private long uploadTime;
	private String category;
	private String ratingCount;
	private int rating;
	private String screenshots;
	private String description;

	public AppInfo(String gameId, String packageName, String iconUrl, String name,
			String packageSize, String versionName, String versionCode, String downloadUrl,
			long uploadTime, String category, String ratingCount, int rating) {
		this.gameId = gameId;
		this.packageName = packageName;
		this.iconUrl = iconUrl;
		this.name = name;
		this.packageSize = packageSize;
		this.versionName = versionName;
		this.downloadUrl = downloadUrl;
		this.uploadTime = uploadTime;
		this.category = category;
		this.ratingCount = ratingCount;
		this.rating = rating;
	}

	/**
	 * The detail form; screenshots is a ","-separated URL list.
	 */
	public AppInfo(String gameId, String packageName, String iconUrl, String name,
			String packageSize, String versionName, String versionCode, String downloadUrl,
			long uploadTime, String category, String ratingCount, int rating, String screenshots,
			String description) {
		this(gameId, packageName, iconUrl, name, packageSize, versionName, versionCode,
				downloadUrl, uploadTime, category, ratingCount, rating);
		this.screenshots = screenshots;
		this.description = description;
	}

	public String getGameId() {
		return gameId;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getName() {
		return name;
	}

	public String getPackageSize() {
		return packageSize;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public long getUploadTime() {
		return uploadTime;
	}

	public String getCategory() {
		return category;
	}

	public String getRatingCount() {
		return ratingCount;
	}

	public int getRating() {
		return rating;
	}

	public String getScreenshots() {
		return screenshots;
	}

	public String getDescription() {
		return description;
	}
}
