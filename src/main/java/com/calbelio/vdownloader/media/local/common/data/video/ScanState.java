/*
 * Configures a MediaListLoader for local videos. It supplies the action strings for the start, the
 * progress and the end of a video scan, and the count and size keys. Its scan state is the
 * VideoScanProgress singleton, which VideoRepository also uses.
 */
package com.calbelio.vdownloader.media.local.common.data.video;

import com.calbelio.vdownloader.media.local.common.scan.MediaListLoader;
import com.calbelio.vdownloader.media.local.common.listener.MediaProvider;
import com.calbelio.vdownloader.media.local.common.scanner.MediaScanProgress;
import com.calbelio.vdownloader.media.local.common.scanner.VideoScanProgress;

public class ScanState extends MediaListLoader {
	protected ScanState(MediaProvider provider) {
		super(provider);
	}

	@Override
	protected String getScanAction() {
		return "com.calbelio.vdownloader.action.RESPONSE_START_SCAN_VIDEO";
	}

	@Override
	public MediaScanProgress createScanState() {
		return VideoScanProgress.getInstance(provider.getContext());
	}

	@Override
	protected String getResultAction() {
		return "com.calbelio.vdownloader.action.RESPONSE_SCANNING_VIDEO";
	}

	@Override
	protected String getFinishAction() {
		return "com.calbelio.vdownloader.action.RESPONSE_FINISH_SCAN_VIDEO";
	}

	@Override
	protected String getCountKey() {
		return "gLocalVideoDataCount";
	}

	@Override
	protected String getSizeKey() {
		return "gLocalVideoDataSize";
	}
}
