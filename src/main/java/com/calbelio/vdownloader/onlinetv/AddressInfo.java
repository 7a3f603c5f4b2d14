package com.calbelio.vdownloader.onlinetv;

/**
 * One stream address of a live TV channel as ChannelUtils parses it. The constructor takes every
 * field of the server's record; only those the pages use are kept.
 */
public class AddressInfo {
	private String id;
	private String address;
	private String name;
	private String heat;

	public AddressInfo(String id, String channelId, String address, String name, String source,
			String sourceDesc, String comment, String isDelete, String isActive, String errCount,
			String heat, String recommend) {
		this.id = id;
		this.address = address;
		this.name = name;
		this.heat = heat;
	}

	public String getId() {
		return id;
	}

	public String getAddress() {
		return address;
	}

	public String getName() {
		return name;
	}

	public String getHot() {
		return heat;
	}
}
