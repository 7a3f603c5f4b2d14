package com.calbelio.vdownloader.favhis;

import java.io.Serializable;

/**
 * A saved web page, stored inside BookmarkList. selected is not transient, so selection state is
 * saved with the entry.
 */
public class Bookmark implements Serializable {

	private static final long serialVersionUID = 3409811325730216402L;
	private String name;
	private String url;
	private boolean selected;

	public Bookmark(String name, String url) {
		this.name = name;
		this.url = url;

		selected = false;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public boolean getSelect() {
		return selected;
	}

	public void setSelect(boolean selected) {
		this.selected = selected;
	}
}
