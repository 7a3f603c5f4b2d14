/*
 * Serializable value holder for one source of a series, with id, name, image and description
 * strings set by the constructor and changeable through setters; Series keeps a list of these.
 */
package com.calbelio.vdownloader.recommend.tvshow;

import java.io.Serializable;

public class SeriesSource implements Serializable {

	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 2264704109958675773L;

	private String sourceId;
	private String sourceName;
	private String sourceImage;
	private String sourceDesc;

	public SeriesSource(String sourceId, String sourceName, String sourceImage, String sourceDesc)
	{
		this.sourceId = sourceId;
		this.sourceName = sourceName;
		this.sourceImage = sourceImage;
		this.sourceDesc = sourceDesc;
	}

	public String getId() {
		return sourceId;
	}

	public void setId(String id) {
		this.sourceId = id;
	}

	public String getName() {
		return sourceName;
	}

	public void setName(String name) {
		this.sourceName = name;
	}

	public String getImage() {
		return sourceImage;
	}

	public void setImage(String image) {
		this.sourceImage = image;
	}

	public String getDesc() {
		return sourceDesc;
	}

	public void setDesc(String desc) {
		this.sourceDesc = desc;
	}
}
