/*
 * Serializable model of one TV series as used by the genre grids and the item click handling. It
 * holds identity, display text, image, update dates, a recommend flag, an updated flag, and
 * optional lists of sources and episodes. Fields are plain values with getters and setters and no
 * checks.
 */
package com.calbelio.vdownloader.recommend.tvshow;

import java.io.Serializable;
import java.util.List;

public class Series implements Serializable {

	/**
	 * Changing this value makes Series instances serialized under the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -4756034737367204333L;
	private int total;
	private String seriesId;
	private String seriesName;
	private String seriesImage;
	private String seriesDescription;
	private String lastUpdateDate;
	private String lastUpdateTime;
	/**
	 * Compared as a string: SeriesGridAdapter shows the hot badge only when it equals "1".
	 */
	private String recommendFlag;
	private String seriesUrl;
	/**
	 * Drives the new badge in the "-1" row; SeriesItemClickListener clears it once the series is
	 * opened.
	 */
	private boolean updated;
	private String openType;
	private String language;
	private String genres;
	private String channelName;
	private List<SeriesSource> sources;
	private List<Episode> episodes;

	/**
	 * Leaves every reference field null, total at 0 and updated false; callers fill it through
	 * setters.
	 */
	public Series() {

	}

	/**
	 * Leaves lastUpdateTime null, which the grid adapter treats as present and not as the empty
	 * string that hides the time row.
	 */
	public Series(String id, String name, String image, String description, String lastupdate, String recommend) {
		this.seriesId = id;
		this.seriesName = name;
		this.seriesImage = image;
		this.seriesDescription = description;
		this.lastUpdateDate = lastupdate;
		this.recommendFlag = recommend;
		this.updated = false;
	}

	/**
	 * Same as the six-argument form plus the last update time shown under each grid card.
	 */
	public Series(String id, String name, String image, String description, String lastupdate, String lastupdateTime, String recommend) {
		this.seriesId = id;
		this.seriesName = name;
		this.seriesImage = image;
		this.seriesDescription = description;
		this.lastUpdateDate = lastupdate;
		this.lastUpdateTime = lastupdateTime;
		this.recommendFlag = recommend;
		this.updated = false;
	}

	public String getId() {
		return seriesId;
	}

	public void setId(String id) {
		this.seriesId = id;
	}

	public String getName() {
		return seriesName;
	}

	public void setName(String name) {
		this.seriesName = name;
	}

	public String getImage() {
		return seriesImage;
	}

	public void setImage(String image) {
		this.seriesImage = image;
	}

	public String getDescription() {
		return seriesDescription;
	}

	public void setDescription(String description) {
		this.seriesDescription = description;
	}

	public String getLastupdate() {
		return lastUpdateDate;
	}

	public void setLastupdate(String lastupdate) {
		this.lastUpdateDate = lastupdate;
	}

	public String getRecommend() {
		return recommendFlag;
	}

	public void setRecommend(String recommend) {
		this.recommendFlag = recommend;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * Accessor names differ from the field names: the episode list is getListEpisode, the sources
	 * are getListSource, and the updated flag is getIsUpdate.
	 */
	public List<Episode> getListEpisode() {
		return episodes;
	}

	public void setListEpisode(List<Episode> listEpisode) {
		this.episodes = listEpisode;
	}

	public String getChannel_name() {
		return channelName;
	}

	public void setChannel_name(String channel_name) {
		this.channelName = channel_name;
	}

	public List<SeriesSource> getListSource() {
		return sources;
	}

	public void setListSource(List<SeriesSource> listSource) {
		this.sources = listSource;
	}

	public String getLastupdatetime() {
		return lastUpdateTime;
	}

	public void setLastupdatetime(String lastupdatetime) {
		this.lastUpdateTime = lastupdatetime;
	}

	public boolean getIsUpdate() {
		return updated;
	}

	public void setIsUpdate(boolean is_update) {
		this.updated = is_update;
	}

	public String getUrl() {
		return seriesUrl;
	}

	public void setUrl(String url) {
		this.seriesUrl = url;
	}

	public String getOpen_type() {
		return openType;
	}

	public void setOpen_type(String open_type) {
		this.openType = open_type;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getGenres() {
		return genres;
	}

	public void setGenres(String genres) {
		this.genres = genres;
	}



}
