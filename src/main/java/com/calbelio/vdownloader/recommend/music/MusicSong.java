/*
 * Serializable song record holding song id, album id and name, song name, thumbnail, song number,
 * duration and a download url, plus a public selection flag used in select mode.
 */
package com.calbelio.vdownloader.recommend.music;

import java.io.Serializable;

public class MusicSong implements Serializable {
	private static final long serialVersionUID = -4687779648827710716L;
	
	private String songId;
	
	private String songName;
	
	private String albumId;

	private String albumName;
	
	private String thumbnail;
	
	private String songNum;
	
	private String duration;
	
	private String url;
	
	/**
	 * Public and true by default, so every new song starts selected; SongItemClickListener flips
	 * it directly in select mode.
	 */
	public boolean  mIsSelect=true;
	
	/**
	 * Leaves album id, album name, thumbnail and song number null; use the longer constructor or
	 * the setters when they are needed.
	 */
	public MusicSong(String songId, String songName, String duration, String url) {
		this.songId = songId;
		this.songName = songName;
		this.duration = duration;
		this.url = url;
	}
	
	/**
	 * The parameter order differs from the field order, with albumId second and songName third, so
	 * swapped string arguments still compile.
	 */
	public MusicSong(String songId, String albumId, String songName, String albumName, String thumbnail, String songNum, String duration, String url) {
		this.songId = songId;
		this.albumId = albumId;
		this.songName = songName;
		this.albumName = albumName;
		this.thumbnail = thumbnail;
		this.songNum = songNum;
		this.duration = duration;
		this.url = url;
	}

	public String getSong_id() {
		return songId;
	}

	public void setSong_id(String songId) {
		this.songId = songId;
	}

	public String getAlbum_id() {
		return albumId;
	}

	public void setAlbum_id(String albumId) {
		this.albumId = albumId;
	}

	public String getSong_name() {
		return songName;
	}

	public void setSong_name(String songName) {
		this.songName = songName;
	}

	public String getAlbum_name() {
		return albumName;
	}

	public void setAlbum_name(String albumName) {
		this.albumName = albumName;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getSong_num() {
		return songNum;
	}

	public void setSong_num(String songNum) {
		this.songNum = songNum;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
