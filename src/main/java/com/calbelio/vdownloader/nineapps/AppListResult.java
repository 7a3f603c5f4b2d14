/*
 * Plain holder filled by AppApi.parseAppList: the server total, the parsed apps, and specialApps,
 * which stays null unless apps is null or empty.
 */
package com.calbelio.vdownloader.nineapps;

import java.util.List;

public class AppListResult {
	private int total;
	private List<AppInfo> apps;
	private List<AppInfo> specialApps;

	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public List<AppInfo> getApps() {
		return apps;
	}
	public void setApps(List<AppInfo> apps) {
		this.apps = apps;
	}
	public List<AppInfo> getSpecialApps() {
		return specialApps;
	}
	public void setSpecialApps(List<AppInfo> specialApps) {
		this.specialApps = specialApps;
	}
}
