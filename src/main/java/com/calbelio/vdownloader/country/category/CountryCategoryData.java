package com.calbelio.vdownloader.country.category;

/**
 * One video category of a country. iconRes is a built-in drawable for the category, or negative
 * when the icon URL is to be loaded instead.
 */
public class CountryCategoryData {
	private String id;
	private String name;
	private String icon;
	private int iconRes;

	public CountryCategoryData(String id, String name, String icon, int iconRes) {
		this.id = id;
		this.name = name;
		this.icon = icon;
		this.iconRes = iconRes;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public int getIconRes() {
		return iconRes;
	}
}
