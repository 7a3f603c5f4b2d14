/*
 * Serializable description of one splash screen, all set by the constructor. It holds an id, an
 * image, an action, a begin and end time, a show count, a stay value and a last update string.
 */
package com.calbelio.vdownloader.favhis;

import java.io.Serializable;

public class SplashScreen implements Serializable {
	private static final long serialVersionUID = 2984679896868633711L;
	private String id;
	private String action;
	private String image;
	private long beginTime;
	private long endTime;
	private int showTimes;
	private long stay;
	private String lastUpdateTime;
	
	/**
	 * The parameter order differs from the field order: image comes before the times and action
	 * after them, so callers must follow this signature.
	 */
	public SplashScreen(String id, String image, long beginTime,
			long endTime, String action, int showTimes, long stay,
			String lastUpdateTime) {
		this.id = id;
		this.image = image;
		this.beginTime = beginTime;
		this.endTime = endTime;
		this.action = action;
		this.showTimes = showTimes;
		this.stay = stay;
		this.lastUpdateTime = lastUpdateTime;
	}

	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getImage() {
		return image;
	}
	
	public void setImage(String image) {
		this.image = image;
	}
	
	/**
	 * The accessor names differ from the field name, so code that finds properties by accessor
	 * name sees begin_time, not beginTime.
	 */
	public long getBegin_time() {
		return beginTime;
	}
	
	public void setBegin_time(long beginTime) {
		this.beginTime = beginTime;
	}
	
	public long getEnd_time() {
		return endTime;
	}
	
	public void setEnd_time(long endTime) {
		this.endTime = endTime;
	}
	
	public int getShow_times() {
		return showTimes;
	}
	
	public void setShow_times(int showTimes) {
		this.showTimes = showTimes;
	}
	
	public long getStay() {
		return stay;
	}
	
	public void setStay(long stay) {
		this.stay = stay;
	}
	
	public String getLastupdatetime() {
		return lastUpdateTime;
	}

	public void setLastupdatetime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
}
