/*
 * Configures a MediaListLoader for private videos. It supplies the action strings for scan start,
 * scanning and finish, and the keys used for the private video count and size. The scan state it
 * hands out is the shared PrivacyVideoScanProgress singleton.
 */
package com.calbelio.vdownloader.media.local.common.data.privacy;

import com.calbelio.vdownloader.media.local.common.scan.MediaListLoader;
import com.calbelio.vdownloader.media.local.common.listener.MediaProvider;
import com.calbelio.vdownloader.media.local.common.scanner.MediaScanProgress;
import com.calbelio.vdownloader.media.local.common.scanner.PrivacyVideoScanProgress;

public class ScanState extends MediaListLoader {
	protected ScanState(MediaProvider provider) {
		super(provider);
	}

	@Override
	protected String getScanAction() {
		return "com.calbelio.vdownloader.action.RESPONSE_START_SCAN_PRIVACY_VIDEO";
	}

	@Override
	public MediaScanProgress createScanState() {
		// getInstance ignores the context once an instance exists, so this returns the same object
		// PrivateVideoStore uses as scanState.
		return PrivacyVideoScanProgress.getInstance(provider.getContext());
	}

	@Override
	protected String getResultAction() {
		return "com.calbelio.vdownloader.action.RESPONSE_SCANNING_PRIVACY_VIDEO";
	}

	@Override
	protected String getFinishAction() {
		return "com.calbelio.vdownloader.action.RESPONSE_FINISH_SCAN_PRIVACY_VIDEO";
	}

	@Override
	protected String getCountKey() {
		return "gPrivateVideoDataCount";
	}

	@Override
	protected String getSizeKey() {
		return "gPrivateVideoDataSize";
	}
}
