/*
 * Serializable tree node holding a name, tag, icon, filter and extra string plus a list of child
 * nodes of the same type, all set through the constructor or the setters.
 */
package com.calbelio.vdownloader.home;

import java.io.Serializable;
import java.util.List;

public class Home implements Serializable {
	private static final long serialVersionUID = -5607620071835379430L;
	private String name;
	private String tag;
	private String icon;
	private String filter;
	private String extra;
	/**
	 * The children form the tree, and the setter stores the passed list reference as is, so later
	 * changes to that list show through and passing null makes getListChild return null.
	 */
	private List<Home> listChild;

	public Home(String n, String t, String i, String f, String e,
			List<Home> child) {
		this.setName(n);
		this.setTag(t);
		this.setIcon(i);
		this.setFilter(f);
		this.setExtra(e);
		this.setListChild(child);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public List<Home> getListChild() {
		return listChild;
	}

	public void setListChild(List<Home> listChild) {
		this.listChild = listChild;
	}

}
