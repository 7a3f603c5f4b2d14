/*
 * Video counterpart of the media repositories: a MediaRepository of VideoInfo keyed by each item's
 * data path, cached in its own database file, with the shared VideoScanProgress singleton as scan
 * state.
 */
package com.calbelio.vdownloader.media.local.common.data.video;

import com.calbelio.vdownloader.media.local.common.scan.MediaRepository;
import com.calbelio.vdownloader.media.local.common.listener.MediaProvider;
import com.calbelio.vdownloader.media.local.common.model.VideoInfo;
import com.calbelio.vdownloader.media.local.common.scanner.VideoScanProgress;

public class VideoRepository extends MediaRepository<VideoInfo> {
	protected VideoRepository(MediaProvider provider) {
		super(provider);
		scanState = VideoScanProgress.getInstance(this.context);
	}

	@Override
	protected String getDbName() {
		return "VideoScanCache.db";
	}

	@Override
	public String keyOf(VideoInfo data) {
		return data == null ? null : data.getData();
	}
}
