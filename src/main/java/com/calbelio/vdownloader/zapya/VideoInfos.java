/*
 * Serializable holder for the video list, and the object VideoStore writes to and reads from
 * myvideo.db. It starts with an empty list. If setListVideo sets null, the store treats that as
 * nothing stored.
 */
package com.calbelio.vdownloader.zapya;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoInfos implements Serializable {

	private static final long serialVersionUID = 473362569077813134L;

	private List<VideoInfo> listVideo;

	public List<VideoInfo> getListVideo() {
		return listVideo;
	}

	public void setListVideo(List<VideoInfo> listVideo) {
		this.listVideo = listVideo;
	}

	public VideoInfos() {
		listVideo = new ArrayList<VideoInfo>();
	}

}
