/*
 * Serializable record of one dynamic menu entry, with a type, title, icon and URL filled by the
 * constructor through the setters.
 */
package com.calbelio.vdownloader.home;

import java.io.Serializable;

public class Menu implements Serializable {

	private static final long serialVersionUID = -2623816596196846670L;
	/**
	 * MenuFragment shows the gift row only when this equals "webview"; any other value, null
	 * included, hides it.
	 */
	private String type;
	private String title;
	private String icon;
	private String url;

	public Menu(String type, String title, String icon, String url) {
		this.setType(type);
		this.setTitle(title);
		this.setIcon(icon);
		this.setUrl(url);
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
