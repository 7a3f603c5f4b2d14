package com.calbelio.vdownloader.media.local.common.model;

import java.io.Serializable;
import java.util.List;

/**
 * A repository's media list as it is written to its cache file.
 */
public class MediaScanCache implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<MediaInfo> cacheList;

	public List<MediaInfo> getCacheList() {
		return cacheList;
	}

	public void setCacheList(List<MediaInfo> cacheList) {
		this.cacheList = cacheList;
	}
}
