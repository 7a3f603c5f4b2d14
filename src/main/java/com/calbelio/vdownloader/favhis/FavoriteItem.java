package com.calbelio.vdownloader.favhis;

/**
 * A site or live TV channel that can get a home-screen shortcut: the title shown, the key it is
 * found by (a site's host or a channel's name) and its icon.
 */
public class FavoriteItem {
	private String title;
	private String key;
	private int iconRes;

	public FavoriteItem(String title, String key, int iconRes) {
		this.title = title;
		this.key = key;
		this.iconRes = iconRes;
	}

	public String getTitle() {
		return title;
	}

	public String getKey() {
		return key;
	}

	public int getIconRes() {
		return iconRes;
	}
}
