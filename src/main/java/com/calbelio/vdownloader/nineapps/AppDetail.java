package com.calbelio.vdownloader.nineapps;

/**
 * The detail record of one 9Apps app, as AppApi.parseAppDetail reads it. Both screenshot lists are
 * the server's ";"-separated URL strings, thumbnails and full size in the same order.
 */
public class AppDetail {
	private String packageName;
	private String iconUrl;
	private String name;
	private int rating;
	private String ratingCount;
	private String size;
	private String version;
	private String updateDate;
	private String screenshotThumbUrls;
	private String screenshotUrls;
	private String description;
	private String whatsNew;
	private String category;
	private String requirement;

	public AppDetail(String packageName, String iconUrl, String name, int rating,
			String ratingCount, String size, String version, String updateDate,
			String screenshotThumbUrls, String screenshotUrls, String description,
			String whatsNew, String category, String requirement) {
		this.packageName = packageName;
		this.iconUrl = iconUrl;
		this.name = name;
		this.rating = rating;
		this.ratingCount = ratingCount;
		this.size = size;
		this.version = version;
		this.updateDate = updateDate;
		this.screenshotThumbUrls = screenshotThumbUrls;
		this.screenshotUrls = screenshotUrls;
		this.description = description;
		this.whatsNew = whatsNew;
		this.category = category;
		this.requirement = requirement;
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

	public int getRating() {
		return rating;
	}

	public String getRatingCount() {
		return ratingCount;
	}

	public String getSize() {
		return size;
	}

	public String getVersion() {
		return version;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public String getScreenshotThumbUrls() {
		return screenshotThumbUrls;
	}

	public String getScreenshotUrls() {
		return screenshotUrls;
	}

	public String getDescription() {
		return description;
	}

	public String getWhatsNew() {
		return whatsNew;
	}

	public String getCategory() {
		return category;
	}

	public String getRequirement() {
		return requirement;
	}
}
