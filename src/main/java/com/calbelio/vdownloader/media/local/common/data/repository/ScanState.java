/*
 * Configures a MediaListLoader for music. It supplies the action strings sent when a music scan
 * starts, while it runs and when it finishes, plus the count and size keys. Its scan state is the
 * MusicScanProgress singleton, which is the same object MediaData uses.
 */
package com.calbelio.vdownloader.media.local.common.data.repository;

import com.calbelio.vdownloader.media.local.common.scan.MediaListLoader;
import com.calbelio.vdownloader.media.local.common.listener.MediaProvider;
import com.calbelio.vdownloader.media.local.common.scanner.MediaScanProgress;
import com.calbelio.vdownloader.media.local.common.scanner.MusicScanProgress;

public class ScanState extends MediaListLoader {
	protected ScanState(MediaProvider provider) {
		super(provider);
	}

	@Override
	protected String getScanAction() {
		return "com.calbelio.vdownloader.action.RESPONSE_START_SCAN_MUSIC";
	}

	@Override
	public MediaScanProgress createScanState() {
		return MusicScanProgress.getInstance(provider.getContext());
	}

	@Override
	protected String getResultAction() {
		return "com.calbelio.vdownloader.action.RESPONSE_SCANNING_MUSIC";
	}

	@Override
	protected String getFinishAction() {
		return "com.calbelio.vdownloader.action.RESPONSE_FINISH_SCAN_MUSIC";
	}

	@Override
	protected String getCountKey() {
		return "gLocalMusicDataCount";
	}

	@Override
	protected String getSizeKey() {
		return "gLocalMusicDataSize";
	}
}
