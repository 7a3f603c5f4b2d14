/*
 * Serializable container for a page of albums. It holds a total count, the album list and a
 * separate recommended list.
 */
package com.calbelio.vdownloader.recommend.music;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MusicAlbums implements Serializable {
	private static final long serialVersionUID = 2783044497489523849L;
	
	/**
	 * The total is stored as given and is not derived from the size of listAlbum.
	 */
	private int total;
	
	private List<MusicAlbum> listAlbum;
	
	private List<MusicAlbum> listRecommend;
	
	public MusicAlbums() {
		// Only listAlbum starts as an empty list; listRecommend stays null until it is set.
		listAlbum = new ArrayList<MusicAlbum>();
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<MusicAlbum> getListAlbum() {
		return listAlbum;
	}

	public void setListAlbum(List<MusicAlbum> listAlbum) {
		this.listAlbum = listAlbum;
	}

	public List<MusicAlbum> getListRecommend() {
		return listRecommend;
	}

	public void setListRecommend(List<MusicAlbum> listRecommend) {
		this.listRecommend = listRecommend;
	}

}
