/*
 * Serializable page of movie results: a total count, the movie list, and an optional recommend
 * list.
 */
package com.calbelio.vdownloader.recommend.fullmovie;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Movies implements Serializable {

	private static final long serialVersionUID = 8479969186218847314L;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<Movie> getListMovie() {
		return listMovie;
	}

	public void setListMovie(List<Movie> listMovie) {
		this.listMovie = listMovie;
	}

	public List<Movie> getListRecommend() {
		return listRecommend;
	}

	public void setListRecommend(List<Movie> listRecommend) {
		this.listRecommend = listRecommend;
	}

	private int total;
	private List<Movie> listRecommend;
	/**
	 * Starts as an empty list, so getListMovie is non-null until setListMovie(null) is called.
	 * listRecommend starts null.
	 */
	private List<Movie> listMovie = new ArrayList<Movie>();

}
