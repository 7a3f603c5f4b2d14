/*
 * Holds private videos as a MediaRepository of PrivacyVideoInfo, keyed by data path and cached in
 * its own database file, and moves videos into and out of it. importVideo encrypts a VideoInfo
 * through PrivacyVideoUtils and, only on success, adds a key built from the source path.
 * exportVideo decrypts a PrivacyVideoInfo and, only on success, removes its key. Both report a
 * start event and then a success or failure event to AnalyticsManager.
 */
package com.calbelio.vdownloader.media.local.common.data.privacy;

import com.calbelio.vdownloader.media.local.common.scan.MediaRepository;
import com.calbelio.vdownloader.media.local.common.listener.MediaProvider;
import com.calbelio.vdownloader.media.local.common.model.PrivacyVideoInfo;
import com.calbelio.vdownloader.media.local.common.model.VideoInfo;
import com.calbelio.vdownloader.media.local.common.scanner.PrivacyVideoScanProgress;
import com.calbelio.vdownloader.media.local.common.util.PrivacyVideoUtils;
import com.calbelio.vdownloader.utils.AnalyticsManager;

import java.io.File;

public class PrivateVideoStore extends MediaRepository<PrivacyVideoInfo> {
	protected PrivateVideoStore(MediaProvider provider) {
		super(provider);
		// getInstance keeps the first instance it creates, so this repository shares its progress
		// object with the privacy ScanState.
		scanState = PrivacyVideoScanProgress.getInstance(this.context);
	}

	@Override
	public String keyOf(PrivacyVideoInfo data) {
		// A null item maps to a null key; otherwise the key is the stored data path.
		return data == null ? null : data.getData();
	}

	@Override
	protected String getDbName() {
		return "PrivacyVideoScanCache.db";
	}

	public boolean importVideo(VideoInfo video) {
		boolean ok = false;
		if (video != null) {
			AnalyticsManager.getInstance().track("local_privacy_video_import", new Object[0]);

			ok = PrivacyVideoUtils.encryptVideo(video);
			if (ok) {
				File file = new File(video.getMediaPath());
				String parent = file.getParent();
				String name = file.getName();
				// The key is the source path with ".vdmpvf" appended, e.g. /sdcard/a.mp4 gives
				// /sdcard/a.mp4.vdmpvf.
				addByKey(parent + File.separator + name + ".vdmpvf");

				AnalyticsManager.getInstance().track("local_privacy_video_import_success", new Object[0]);
			} else {
				AnalyticsManager.getInstance().track("local_privacy_video_import_fail", new Object[0]);
			}
		}
		return ok;
	}

	public boolean exportVideo(PrivacyVideoInfo privacyVideo) {
		boolean ok = false;
		if (privacyVideo != null) {
			AnalyticsManager.getInstance().track("local_privacy_video_export", new Object[0]);

			ok = PrivacyVideoUtils.decryptVideo(privacyVideo);
			if (ok) {
				// Removal uses getMediaPath of the entry and runs only after decryption reports
				// success, so a failed export leaves the entry listed.
				removeByKey(privacyVideo.getMediaPath());
				AnalyticsManager.getInstance().track("local_privacy_video_export_success", new Object[0]);
			} else {
				AnalyticsManager.getInstance().track("local_privacy_video_export_fail", new Object[0]);
			}
		}
		return ok;
	}
}
