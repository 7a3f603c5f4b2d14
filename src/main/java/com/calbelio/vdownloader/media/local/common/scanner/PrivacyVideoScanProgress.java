/*
 * Scan state for private videos, shared as a singleton. queryAll asks no database and returns an
 * empty list, so items come only from the directory walk. The walk keeps files that
 * MediaFileUtils.isPrivacyVideoFile accepts and that exist and are readable and writable. It never
 * honours .nomedia and always includes hidden files. Each file found becomes a PrivacyVideoInfo
 * whose display name comes from PrivacyVideoUtils and whose artist is the default video artist.
 */
package com.calbelio.vdownloader.media.local.common.scanner;

import android.content.Context;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.model.MediaType;
import com.calbelio.vdownloader.media.local.common.model.PrivacyVideoInfo;
import com.calbelio.vdownloader.media.local.common.util.MediaFileUtils;
import com.calbelio.vdownloader.media.local.common.util.PrivacyVideoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PrivacyVideoScanProgress extends MediaScanProgress {
	private static PrivacyVideoScanProgress instance;

	@Override
	public Object createInfo(File file, MediaType type) {
		return buildInfoFromFile(file, type);
	}
	@Override
	protected String getPath(Object data) {
		return getDataPath((PrivacyVideoInfo)data);
	}
	
	public static PrivacyVideoScanProgress getInstance(Context context) {
		if (instance == null) {
			instance = new PrivacyVideoScanProgress(context);
		}
		return instance;
	}

	private PrivacyVideoScanProgress(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public List<PrivacyVideoInfo> queryAll() {
		List<PrivacyVideoInfo> localVideo = null;
		try {
			// No MediaStore query is made, so the result is always an empty list.
			localVideo = new ArrayList<PrivacyVideoInfo>();
		} catch (Exception e) {
			e.printStackTrace();
			localVideo = null;
		}
		return localVideo;
	}

	public PrivacyVideoInfo buildInfoFromFile(File file, MediaType type) {
		PrivacyVideoInfo privacyVideo = null;
		if (context == null || file == null) {
			return privacyVideo;
		}
		try {
			// Read on every call, unlike the music defaults loaded once in the constructor.
			String defaultArtist = this.context.getResources().getString(R.string.media_local_video_default_artist);

			privacyVideo = new PrivacyVideoInfo();
			privacyVideo.setDisplayName(PrivacyVideoUtils.getVideoDisplayName(context, file.getAbsolutePath()));
			privacyVideo.setFileName(file.getName());
			privacyVideo.setArtist(defaultArtist);
			privacyVideo.setData(file.getAbsolutePath());
			privacyVideo.setDateModified(file.lastModified());
			privacyVideo.setSize(file.length());
			privacyVideo.setDuration(0);
			// Privacy is set whatever type is passed, and ScanFilter always passes Local.
			privacyVideo.setMediaType(MediaType.Privacy);
		} catch (Exception e) {
			e.printStackTrace();
			privacyVideo = null;
		}
		return privacyVideo;
	}

	@Override
	protected boolean isValidFile(File file) {
		boolean isValid = MediaFileUtils.isPrivacyVideoFile(file) && file.exists() && file.canRead()
				&& file.canWrite();
		return isValid;
	}

	protected String getDataPath(PrivacyVideoInfo mediaData) {
		return mediaData.getData();
	}

	@Override
	protected boolean isNoMediaRecognized() {
		// False means folders holding .nomedia are still scanned.
		return false;
	}

	@Override
	protected boolean showHiddenFiles() {
		// True makes the walk include dot-named files and folders.
		return true;
	}
}
