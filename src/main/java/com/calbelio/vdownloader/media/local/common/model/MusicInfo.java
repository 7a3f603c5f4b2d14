package com.calbelio.vdownloader.media.local.common.model;

/**
 * An audio file with the MediaStore audio columns MusicScanProgress reads.
 */
public class MusicInfo extends MediaInfo {

	private static final long serialVersionUID = 1L;

	private String title;
	private String titleKey;
	private String mimeType;
	private long dateAdded;
	private long bookmark;
	private long artistId;
	private String artistKey;
	private String albumKey;
	private String composer;
	private long track;
	private long year;
	private boolean isMusic;
	private boolean isPodcast;
	private boolean isRingtone;
	private boolean isAlarm;
	private boolean isNotification;

	public String getArtist() {
		return artist;
	}

	public String getAlbum() {
		return album;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public void setAlbumId(long albumId) {
		this.albumId = albumId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleKey(String titleKey) {
		this.titleKey = titleKey;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public void setDateAdded(long dateAdded) {
		this.dateAdded = dateAdded;
	}

	public void setBookmark(long bookmark) {
		this.bookmark = bookmark;
	}

	public void setArtistId(long artistId) {
		this.artistId = artistId;
	}

	public void setArtistKey(String artistKey) {
		this.artistKey = artistKey;
	}

	public void setAlbumKey(String albumKey) {
		this.albumKey = albumKey;
	}

	public void setComposer(String composer) {
		this.composer = composer;
	}

	public void setTrack(long track) {
		this.track = track;
	}

	public void setYear(long year) {
		this.year = year;
	}

	public void setIsMusic(boolean isMusic) {
		this.isMusic = isMusic;
	}

	public void setIsPodcast(boolean isPodcast) {
		this.isPodcast = isPodcast;
	}

	public void setIsRingtone(boolean isRingtone) {
		this.isRingtone = isRingtone;
	}

	public void setIsAlarm(boolean isAlarm) {
		this.isAlarm = isAlarm;
	}

	public void setIsNotification(boolean isNotification) {
		this.isNotification = isNotification;
	}
}
