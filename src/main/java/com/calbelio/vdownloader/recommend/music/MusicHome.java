/*
 * Result of MusicJsonParser.parseHome: the banner cards plus the categories; either list stays
 * null when the response lacked it.
 */
package com.calbelio.vdownloader.recommend.music;

import java.util.List;

public class MusicHome {

	public List<MusicItem> getBanner() {
		return banner;
	}

	public void setBanner(List<MusicItem> banner) {
		this.banner = banner;
	}

	public List<MusicCategory> getCategories() {
		return categories;
	}

	public void setCategories(List<MusicCategory> categories) {
		this.categories = categories;
	}

	private List<MusicItem> banner;
	private List<MusicCategory> categories;
}
