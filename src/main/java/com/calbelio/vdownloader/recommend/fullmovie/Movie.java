/*
 * Serializable data holder for one movie from the full-movie API. Every attribute is kept as a
 * String, including number-like ones such as year, view_num and rate. Related data hangs off it:
 * lists of MovieResource for download sources and trailers, and an AppInfo for a paired game.
 * Screens read it through getters, and the select flag records whether the movie is selected.
 */
package com.calbelio.vdownloader.recommend.fullmovie;

import com.calbelio.vdownloader.ninegame.AppInfo;

import java.io.Serializable;
import java.util.List;

public class Movie implements Serializable {

	/**
	 * Fixed serialVersionUID keeps the serialized form's identity stable. A field change that
	 * breaks compatibility needs a new value here.
	 */
	private static final long serialVersionUID = -7837884268195205911L;

	/**
	 * Leaves every field null and select false, for callers that fill the object through setters.
	 */
	public Movie() {

	}

	/**
	 * Short form for list entries: it sets only id, title, image, url, has_hd and rate, and all
	 * other fields stay null.
	 */
	public Movie(String id, String title, String image, String url,
			String has_hd, String rate) {
		this.id = id;
		this.title = title;
		this.image = image;
		this.url = url;
		this.has_hd = has_hd;
		this.rate = rate;
	}

	/**
	 * Fuller form that also sets year, actors, genres and view_num and resets select to false.
	 * Duration, lang, storyline, director, open_type and both resource lists stay null and need
	 * their setters.
	 */
	public Movie(String id, String title, String image, String url,
			String year, String actors, String genres, String view_num,
			String has_hd, String rate) {
		this.id = id;
		this.title = title;
		this.image = image;
		this.url = url;
		this.year = year;
		this.actors = actors;
		this.genres = genres;
		this.view_num = view_num;
		this.select = false;
		this.has_hd = has_hd;
		this.rate = rate;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getActors() {
		return actors;
	}

	public void setActors(String actors) {
		this.actors = actors;
	}

	public String getView_num() {
		return view_num;
	}

	public void setView_num(String view_num) {
		this.view_num = view_num;
	}

	public String getGenres() {
		return genres;
	}

	public void setGenres(String genres) {
		this.genres = genres;
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public String getStoryline() {
		return storyline;
	}

	public void setStoryline(String storyline) {
		this.storyline = storyline;
	}

	public List<MovieResource> getResources() {
		return resources;
	}

	public void setResources(List<MovieResource> resources) {
		this.resources = resources;
	}

	public boolean getSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public String getHas_hd() {
		return has_hd;
	}

	public void setHas_hd(String has_hd) {
		this.has_hd = has_hd;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public List<MovieResource> getTrailers() {
		return trailers;
	}

	public void setTrailers(List<MovieResource> trailers) {
		this.trailers = trailers;
	}

	public AppInfo getNineGame() {
		return nineGame;
	}

	public void setNineGame(AppInfo nineGame) {
		this.nineGame = nineGame;
	}

	public String getOpen_type() {
		return open_type;
	}

	public void setOpen_type(String open_type) {
		this.open_type = open_type;
	}

	public String getDirector() {
		return director;
	}

	public void setDirector(String director) {
		this.director = director;
	}

	private String id;
	private String title;
	private String image;
	private String url;
	private String duration;
	private String year;
	private String actors;
	private String view_num;
	private String lang;
	private String genres;
	private String storyline;
	/**
	 * has_hd and rate hold the server's raw strings, so callers compare or parse them as text.
	 */
	private String has_hd;
	private String rate;
	private String open_type;
	private String director;
	private List<MovieResource> resources;
	private List<MovieResource> trailers;
	private AppInfo nineGame;

	private boolean select;

}
