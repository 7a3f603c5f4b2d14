/*
 * Serializable record for one downloadable source of a movie. It holds the host domain, page URL,
 * download, like and dislike counts, a quality flag, and the MovieResourceFile entries that make
 * up the source. Values are kept as raw strings. There is no no-arg constructor, so each instance
 * is built from all nine values.
 */
package com.calbelio.vdownloader.recommend.fullmovie;

import java.io.Serializable;
import java.util.List;

public class MovieResource implements Serializable {

	private static final long serialVersionUID = 3019673358178047239L;
	private String resource_id;
	private String title;
	private String domain;
	private String download_num;
	private String page_url;
	private String like_num;
	private String dislike_num;
	private String is_high_quality;
	/**
	 * Holds the caller's list reference as given, so later changes to that list show through here.
	 */
	private List<MovieResourceFile> files;

	/**
	 * The parameter order differs from the field order: page_url comes before download_num. Both
	 * are Strings, so swapping those two arguments compiles and silently stores wrong values.
	 */
	public MovieResource(String resource_id, String title, String domain,
			String page_url, String download_num, String like_num,
			String dislike_num, String is_high_quality,
			List<MovieResourceFile> files) {
		this.resource_id = resource_id;
		this.title = title;
		this.domain = domain;
		this.page_url = page_url;
		this.download_num = download_num;
		this.like_num = like_num;
		this.dislike_num = dislike_num;
		this.is_high_quality = is_high_quality;
		this.files = files;
	}

	public String getResource_id() {
		return resource_id;
	}

	public void setResource_id(String resource_id) {
		this.resource_id = resource_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getDownload_num() {
		return download_num;
	}

	public void setDownload_num(String download_num) {
		this.download_num = download_num;
	}

	public String getPage_url() {
		return page_url;
	}

	public void setPage_url(String page_url) {
		this.page_url = page_url;
	}

	public String getLike_num() {
		return like_num;
	}

	public void setLike_num(String like_num) {
		this.like_num = like_num;
	}

	public String getDislike_num() {
		return dislike_num;
	}

	public void setDislike_num(String dislike_num) {
		this.dislike_num = dislike_num;
	}

	public String getIs_high_quality() {
		return is_high_quality;
	}

	public void setIs_high_quality(String is_high_quality) {
		this.is_high_quality = is_high_quality;
	}

	public List<MovieResourceFile> getFiles() {
		return files;
	}

	public void setFiles(List<MovieResourceFile> files) {
		this.files = files;
	}
}
