/*
 * Serializable record for one file within a MovieResource. It holds the file's ids, name,
 * dimensions, size, duration, bitrate, thumbnail and support_bxbb flag. Every value is stored as
 * the string passed, with no parsing or checks, so users must convert number-like fields such as
 * width, height, filesize and bitrate themselves.
 */
package com.calbelio.vdownloader.recommend.fullmovie;

import java.io.Serializable;

public class MovieResourceFile implements Serializable {

	/**
	 * Fixed serialVersionUID keeps the serialized form stable across compatible field changes.
	 */
	private static final long serialVersionUID = -229407542656032836L;
	private String video_file_id;
	private String part_id;
	private String filename;
	private String width;
	private String height;
	private String filesize;
	private String duration;
	private String bitrate;
	private String thumbnail;
	/**
	 * support_bxbb stays a plain string; both the constructor and the setter accept any value,
	 * including null.
	 */
	private String support_bxbb;

	/**
	 * All ten values are required here because there is no no-arg constructor; the setters are the
	 * only way to change a value later.
	 */
	public MovieResourceFile(String video_file_id, String part_id,
			String filename, String width, String height, String filesize,
			String duration, String bitrate, String thumbnail,
			String support_bxbb) {
		this.video_file_id = video_file_id;
		this.part_id = part_id;
		this.filename = filename;
		this.width = width;
		this.height = height;
		this.filesize = filesize;
		this.duration = duration;
		this.bitrate = bitrate;
		this.thumbnail = thumbnail;
		this.support_bxbb = support_bxbb;
	}

	public String getVideo_file_id() {
		return video_file_id;
	}

	public void setVideo_file_id(String video_file_id) {
		this.video_file_id = video_file_id;
	}

	public String getPart_id() {
		return part_id;
	}

	public void setPart_id(String part_id) {
		this.part_id = part_id;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getFilesize() {
		return filesize;
	}

	public void setFilesize(String filesize) {
		this.filesize = filesize;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getBitrate() {
		return bitrate;
	}

	public void setBitrate(String bitrate) {
		this.bitrate = bitrate;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getSupport_bxbb() {
		return support_bxbb;
	}

	public void setSupport_bxbb(String support_bxbb) {
		this.support_bxbb = support_bxbb;
	}

}
