/*
 * Describes one video entry. It holds a media store id (or -1 for a file found by scanning), name,
 * path, size in bytes as a decimal string and modification time. It also carries a selection flag
 * that the list UI uses. It is Serializable so VideoStore can write whole lists. Its natural order
 * puts later times first.
 */
package com.calbelio.vdownloader.zapya;

import java.io.Serializable;

public class VideoInfo implements Serializable, Comparable {

	private static final long serialVersionUID = -3533016494542890958L;

	private int id;

	private String name;

	private String path;

	/**
	 * VideoListAdapter parses this with Long.valueOf, so it must hold decimal digits.
	 */
	private String length;

	/**
	 * Not transient, so a saved list keeps each entry's selection state.
	 */
	private boolean selected;

	/**
	 * VideoScanner fills this from File.lastModified, in milliseconds.
	 */
	private long time;

	public VideoInfo(int id, String name, String path, String length, long time) {
		this.id = id;
		this.name = name;
		this.path = path;
		this.length = length;
		this.time = time;

		this.selected = false;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public boolean getSelect() {
		return selected;
	}

	public void setSelect(boolean select) {
		this.selected = select;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	// Newest first: later modification times sort before older ones.
	@Override
	public int compareTo(Object obj) {
		// For example, times 200 and 100 give -1, so 200 sorts first. If obj is not a VideoInfo,
		// the cast fails, the error is printed and -1 is returned.
		int result = -1;
		try {
			VideoInfo file = (VideoInfo) obj;
			if (this.time < file.getTime()) {
				result = 1;
			} else if (this.time > file.getTime()) {
				result = -1;
			} else {
				result = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

}
