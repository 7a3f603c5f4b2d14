/*
 * Serializable container pairing a total count with a recommended series list and the main series
 * list. listSeries starts as an empty list while listRecommend stays null until set, and total is
 * never derived from either list.
 */
package com.calbelio.vdownloader.recommend.tvshow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SeriesList implements Serializable {

	private static final long serialVersionUID = 6195511176984818302L;
	private int total;
	private List<Series> listRecommend;
	private List<Series> listSeries = new ArrayList<Series>();

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<Series> getListSeries() {
		return listSeries;
	}

	public void setListSeries(List<Series> listSeries) {
		this.listSeries = listSeries;
	}

	public List<Series> getListRecommend() {
		return listRecommend;
	}

	public void setListRecommend(List<Series> listRecommend) {
		this.listRecommend = listRecommend;
	}

}
