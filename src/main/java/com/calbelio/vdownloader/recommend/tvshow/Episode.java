/*
 * Serializable value holder for one TV show episode: ids, name, image, page URL, video id, video
 * type and publish time, all kept as strings with plain getters and setters.
 */
package com.calbelio.vdownloader.recommend.tvshow;

import java.io.Serializable;

public class Episode implements Serializable {

	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = -5792176876446187896L;
	private String episodeId;
	private String episodeName;
	private String episodeImage;
	private String pageUrl;
	private String videoId;
	private String videoType;
	private String publishTime;

    /**
     * initializer for Episode
     * @param episodeId Episode id
     * @param episodeName episode name
     * @param episodeImage episode image
     * @param videoType video type
     * @param publishTime publish time
     * @param videoId episode videoId
     * @param pageUrl url
     */
    public Episode(String episodeId, String episodeName, String episodeImage, String videoType, String publishTime,
                    String videoId, String pageUrl){
        // Parameter order is type, publish time, video id, then page URL, which differs from the
        // field order above; all are strings, so swapped arguments still compile.
        this.episodeId = episodeId;
        this.episodeName = episodeName;
        this.episodeImage = episodeImage;
        this.videoType = videoType;
        this.publishTime = publishTime;
        this.videoId = videoId;
        this.pageUrl = pageUrl;
    }

	public String getId() {
		return episodeId;
	}

	public void setId(String id) {
		this.episodeId = id;
	}

	public String getName() {
		return episodeName;
	}

	public void setName(String name) {
		this.episodeName = name;
	}

	public String getImage() {
		return episodeImage;
	}

	public void setImage(String image) {
		this.episodeImage = image;
	}

	/**
	 * Accessor names use lower-cased suffixes (getVideotype, getPublishtime, getVideoid,
	 * getPageurl) that do not match the field names, so callers must use these spellings.
	 */
	public String getVideotype() {
		return videoType;
	}

	public void setVideotype(String videotype) {
		this.videoType = videotype;
	}

	public String getPublishtime() {
		return publishTime;
	}

	public void setPublishtime(String publishtime) {
		this.publishTime = publishtime;
	}

	public String getVideoid() {
		return videoId;
	}

	public void setVideoid(String videoid) {
		this.videoId = videoid;
	}

	public String getPageurl() {
		return pageUrl;
	}

	public void setPageurl(String pageurl) {
		this.pageUrl = pageurl;
	}
}
