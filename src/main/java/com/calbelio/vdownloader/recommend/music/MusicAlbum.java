/*
 * Serializable album record implementing IMusic. It holds id, name, thumbnail, language, page url,
 * year, song count, total duration and actors, plus the album's song list, a link for all songs
 * and a selection flag. Year, song count and duration are all kept as strings, so callers parse
 * them if they need numbers.
 */
package com.calbelio.vdownloader.recommend.music;

import com.calbelio.vdownloader.model.music.IMusic;

import java.io.Serializable;
import java.util.List;

public class MusicAlbum implements IMusic, Serializable {
	
	/**
	 * The fixed serialVersionUID keeps stored albums readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 2384182055142162268L;
	
	private String albumId;
	
	private String albumName;
	
	private String thumbnail;
	
	private String language;
	
	private String pageUrl;
	
	private String year;
	
	private String songNum;
	
	private String totalDuration;
	
	private String actors;
	
	/**
	 * This is also null after the no-argument constructor, so callers should check it before
	 * iterating.
	 */
	private List<MusicSong> songs;
	
	private String allSongUrl;
	
	/**
	 * The selection flag is false by default in both constructors.
	 */
	private boolean select;

	/**
	 * The accessors use underscore-style names such as getAlbum_id over camelCase fields; renaming
	 * them changes the public method names callers use.
	 */
	public String getGet_all_song_url() {
		return allSongUrl;
	}

	public void setGet_all_song_url(String url) {
		this.allSongUrl = url;
	}
	
	/**
	 * Leaves every field null and select false, for callers that fill the album through setters.
	 */
	public MusicAlbum() {}
	
	/**
	 * allSongUrl is not kept. actors stays null until setActors, songs also stays null, and select
	 * starts false.
	 */
	public MusicAlbum(String albumId, String albumName, String thumbnail, String language, String pageUrl, String year, String songNum, String totalDuration, String allSongUrl) {
		this.albumId = albumId;
		this.albumName = albumName;
		this.thumbnail = thumbnail;
		this.language = language;
		this.pageUrl = pageUrl;
		this.year = year;
		this.songNum = songNum;
		this.totalDuration = totalDuration;
		this.select = false;
	}
	
	public String getAlbum_id() {
		return albumId;
	}
	
	public void setAlbum_id(String albumId) {
		this.albumId = albumId;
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

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getPage_url() {
		return pageUrl;
	}

	public void setPage_url(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getSong_num() {
		return songNum;
	}

	public void setSong_num(String songNum) {
		this.songNum = songNum;
	}

	public String getTotal_duration() {
		return totalDuration;
	}

	public void setTotal_duration(String totalDuration) {
		this.totalDuration = totalDuration;
	}

	public String getActors() {
		return actors;
	}

	public void setActors(String actors) {
		this.actors = actors;
	}

	public List<MusicSong> getSongs() {
		return songs;
	}

	public void setSongs(List<MusicSong> songs) {
		this.songs = songs;
	}
	
	public boolean getSelect(){
		return select;
	}
	
	public void setSelect(boolean select){
		this.select = select;
	}

}
