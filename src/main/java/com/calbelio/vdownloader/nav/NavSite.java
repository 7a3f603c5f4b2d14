/*
 * Holds one navigation site entry with its display data, a base rank and an optional user rank,
 * and decides whether the entry is visible and where it sorts. isVisible combines the entry's
 * demand code with the "demand" app setting through isDemandAllowed. markAdded and markRemoved
 * rewrite the demand code to "4" and "3", so an added entry stays visible and a removed one drops
 * out. compareTo orders entries ascending by user rank when one is set, otherwise by base rank.
 */
package com.calbelio.vdownloader.nav;

import com.calbelio.vdownloader.utils.AppSettings;

import java.io.Serializable;

public class NavSite implements Serializable, Comparable{

	private static final long serialVersionUID = 7947281779136165920L;
	private String code;
	private String name;
	private String category;
	private String url;
	private String demand;
	private String icon;
	private String group;
	private String note;

	private float rank;
	private float userRank;
	private String extra;
	private String extra2;

	public NavSite(String code, String name, String icon, String url,
			String demand, String category, String group, String note, float rank,
			String extra, String extra2) {
		super();
		this.code = code;
		this.name = name;
		this.category = category;
		this.url = url;
		this.demand = demand;
		this.icon = icon;
		this.group = group;
		this.note = note;
		this.rank = rank;
		// -1 means no user rank; compareTo and the editor listeners test for exactly this value to
		// fall back to rank.
		this.userRank = -1;
		this.extra = extra;
		this.extra2 = extra2;
	}
	
	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getCategory() {
		return category;
	}

	public String getUrl() {
		return url;
	}

	public String getDemand() {
		return demand;
	}

	
	public void setDemand(String demand) {
		this.demand = demand;
	}

	public String getIcon() {
		return icon;
	}

	public String getGroup() {
		return group;
	}

	public String getDescription() {
		return note;
	}

	public float getRank() {
		return rank;
	}
	
	
	public float getUserRank() {
		return userRank;
	}

	
	public void setUserRank(float userRank) {
		this.userRank = userRank;
	}

	public String getLikeNum() {
		return extra;
	}

	public String getIsNew() {
		return extra2;
	}

	public boolean isVisible() {
		// Visible only when the setting allows this code and demand is null, empty, "2" or "4";
		// for example demand "3", as set by markRemoved, gives false.
		boolean demandCond = isDemandAllowed() && (demand == null || demand.equals("") || demand.equals("2") || demand.equals("4"));
		return demandCond;
	}
	
	public boolean isDemandAllowed(){
		String demandSetting = AppSettings.getSetting("demand");
		// Setting "0" hides three codes and setting "2" hides only "DesiLady"; a null or any other
		// setting allows every code.
		if (demandSetting != null && demandSetting.equals("0") 
				&& ("youtube".equals(code) || "mobango".equals(code) || "DesiLady".equals(code))){
			return false;
		}else if(demandSetting != null && demandSetting.equals("2")
				&& ("DesiLady".equals(code))) {
			return false;
		}
		return true;
	}

	public void markRemoved() {
		this.demand = "3";
	}

	public void markAdded() {
		this.demand = "4";
	}

	@Override
	public int compareTo(Object another) {
		// Raw Comparable, so a non-NavSite argument throws ClassCastException.
		NavSite nextNav = (NavSite) another;
		float pos1 = rank;
		if (userRank!= -1) {
			pos1 = userRank;
		}
		float pos2 = nextNav.getRank();
		if (nextNav.getUserRank() != -1) {
			pos2 = nextNav.getUserRank();
		}
		// Example: rank 5 with user rank 1.5 sorts before rank 2 with no user rank, because 1.5 <
		// 2; equal positions give 0.
		if (pos1 < pos2) {
			return -1;
		} else if (pos1 > pos2) {
			return 1;
		}
		return 0;
	}
}
