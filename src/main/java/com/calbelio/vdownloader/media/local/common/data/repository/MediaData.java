/*
 * Music counterpart of the media repositories: a MediaRepository of MusicInfo keyed by each item's
 * data path, cached in its own database file, with the shared MusicScanProgress singleton as scan
 * state.
 */
package com.calbelio.vdownloader.media.local.common.data.repository;

import com.calbelio.vdownloader.media.local.common.scan.MediaRepository;
import com.calbelio.vdownloader.media.local.common.listener.MediaProvider;
import com.calbelio.vdownloader.media.local.common.model.MusicInfo;
import com.calbelio.vdownloader.media.local.common.scanner.MusicScanProgress;

public class MediaData extends MediaRepository<MusicInfo> {
	protected MediaData(MediaProvider provider) {
		super(provider);
		scanState = MusicScanProgress.getInstance(this.context);
	}

	@Override
	public String keyOf(MusicInfo data) {
		return data == null ? null : data.getData();
	}

	@Override
	protected String getDbName() {
		return "MusicScanCache.db";
	}
}
