package com.calbelio.vdownloader.onlinetv;

import java.util.List;

/**
 * A live TV channel as ChannelUtils parses it. category may hold several categories separated by
 * ";". The constructor takes every field of the server's record; only those the pages show are
 * kept.
 */
public class ChannelInfo {
	private String id;
	private String name;
	private String category;
	private String language;
	private String region;
	private String logo;
	private String description;
	private String heat;
	private List<AddressInfo> addresses;

	public ChannelInfo(String id, String name, String category, String language, String region,
			String website, String programAddr, String logo, String area, String description,
			String comment, String isDelete, String isActive, String addrCount, String heat,
			List<AddressInfo> addresses, String recommend) {
		this.id = id;
		this.name = name;
		this.category = category;
		this.language = language;
		this.region = region;
		this.logo = logo;
		this.description = description;
		this.heat = heat;
		this.addresses = addresses;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCategory() {
		return category;
	}

	public String getLanguage() {
		return language;
	}

	public String getRegion() {
		return region;
	}

	public String getLogo() {
		return logo;
	}

	public String getDescription() {
		return description;
	}

	public String getHot() {
		return heat;
	}

	public List<AddressInfo> getAddresses() {
		return addresses;
	}
}
