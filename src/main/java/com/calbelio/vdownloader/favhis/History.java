/*
 * Serializable entry holding a time, a name and a URL, plus a selection flag that starts false in
 * every new instance.
 */
package com.calbelio.vdownloader.favhis;

import java.io.Serializable;

public class History implements Serializable{
	
	private static final long serialVersionUID = 7514509389270747096L;
	private long time;
	private String name;
	private String url;
	/**
	 * This flag is not transient, so a selection is written out and read back along with the other
	 * fields.
	 */
	private boolean selected;
	
	public History(long time, String name, String url) {
		this.time = time;
		this.name = name;
		this.url = url;
		
		selected = false;
	}
	
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}

	public boolean getSelect() {
		return selected;
	}
	
	public void setSelect(boolean selected) {
		this.selected = selected;
	}
}
