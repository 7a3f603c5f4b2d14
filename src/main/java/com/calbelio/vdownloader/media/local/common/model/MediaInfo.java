package com.calbelio.vdownloader.media.local.common.model;

import java.io.Serializable;

/**
 * One local media file. Lists of these are cached with Java serialization (MusicScanCache), so
 * every field must stay serializable. The getMedia* accessors are what the type-independent code
 * (scanning, merging, sorting, thumbnails) reads; the pages read the same values under the
 * MediaStore column names (getId, getData, ...).
 */
public abstract class MediaInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** MediaStore row id, 0 for a file found only by walking the storage. */
	protected long id;
	/** The file path (MediaStore's DATA column). */
	protected String data;
	protected String displayName;
	protected String fileName;
	protected long size;
	protected long dateModified;
	protected long duration;
	protected String artist;
	protected String album;
	protected long albumId;
	protected MediaType mediaType;
	/** Added since the user last looked; the lists badge such items. */
	protected boolean isNewMedia;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public long getDateModified() {
		return dateModified;
	}

	public void setDateModified(long dateModified) {
		this.dateModified = dateModified;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public void setMediaType(MediaType mediaType) {
		this.mediaType = mediaType;
	}

	public long getMediaId() {
		return id;
	}

	public void setMediaId(long id) {
		this.id = id;
	}

	public String getMediaPath() {
		return data;
	}

	public String getMediaDisplayName() {
		return displayName;
	}

	public long getMediaSize() {
		return size;
	}

	public long getMediaDateModified() {
		return dateModified;
	}

	public long getMediaAlbumId() {
		return albumId;
	}

	public void setMediaAlbumId(long albumId) {
		this.albumId = albumId;
	}

	public String getMediaArtist() {
		return artist;
	}

	public void setMediaArtist(String artist) {
		this.artist = artist;
	}

	public String getMediaAlbum() {
		return album;
	}

	public void setMediaAlbum(String album) {
		this.album = album;
	}

	public boolean isNewMedia() {
		return isNewMedia;
	}

	public void setIsNewMedia(boolean isNewMedia) {
		this.isNewMedia = isNewMedia;
	}
}
