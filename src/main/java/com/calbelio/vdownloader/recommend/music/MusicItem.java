package com.calbelio.vdownloader.recommend.music;

/**
 * One music album card (banner, card list, home section or related link) as MusicJsonParser
 * reads it; the description it is built with is not kept. openType "webview" makes a banner open
 * url in the browser instead of the album page.
 */
public class MusicItem {
	private String albumId;
	private String title;
	private String imageUrl;
	private String url;
	private String songNum;
	private String openType;

	public MusicItem(String albumId, String title, String imageUrl, String url,
			String description, String songNum) {
		this.albumId = albumId;
		this.title = title;
		this.imageUrl = imageUrl;
		this.url = url;
		this.songNum = songNum;
	}

	public String getAlbumId() {
		return albumId;
	}

	public String getTitle() {
		return title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getUrl() {
		return url;
	}

	public String getSongNum() {
		return songNum;
	}

	public String getOpenType() {
		return openType;
	}

	public void setOpenType(String openType) {
		this.openType = openType;
	}
}
