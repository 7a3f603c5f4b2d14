package com.calbelio.vdownloader.media.local.common.scanner;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.calbelio.vdownloader.media.local.common.model.MediaType;
import com.calbelio.vdownloader.media.local.common.model.VideoInfo;
import com.calbelio.vdownloader.media.local.common.util.FileNameUtils;
import com.calbelio.vdownloader.media.local.common.util.MediaFileUtils;
import com.calbelio.vdownloader.utils.AppSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Singleton video scanner, the video twin of MusicScanProgress. It reads MediaStore video rows
 * and also builds records from files found on disk.
 */
public class VideoScanProgress extends MediaScanProgress {
	private static VideoScanProgress instance;

	@Override
	public Object createInfo(File file, MediaType type) {
		return buildInfoFromFile(file, type);
	}

	@Override
	protected String getPath(Object data) {
		return ((VideoInfo) data).getData();
	}

	/**
	 * The first caller's context is kept for the singleton's life, and later contexts are ignored.
	 */
	public static VideoScanProgress getInstance(Context context) {
		if (instance == null) {
			instance = new VideoScanProgress(context);
		}
		return instance;
	}

	private VideoScanProgress(Context context) {
		super(context);
	}

	/**
	 * Gives an empty list when the query returns no cursor or no rows, and null if anything
	 * throws. Rows with no path, rows failing isValidFile and rows repeating an earlier path are
	 * dropped. Size and date are read from the file, as for music.
	 */
	@Override
	public List<VideoInfo> queryAll() {
		List<VideoInfo> localVideo = null;
		try {
			localVideo = new ArrayList<VideoInfo>();

			String[] proj = { MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA };
			Uri contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
			Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
						String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
						if (path == null) {
							continue;
						}
						File file = new File(path);
						if (!isValidFile(file) || containsData(localVideo, path)) {
							continue;
						}
						VideoInfo info = buildInfoFromFile(file, MediaType.Local);
						if (info != null) {
							info.setId(id);
							localVideo.add(info);
						}
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			localVideo = null;
		}
		return localVideo;
	}

	/**
	 * Builds a record from the file alone (no MediaStore id). A null context or file returns null,
	 * and so does any exception.
	 */
	public VideoInfo buildInfoFromFile(File file, MediaType type) {
		VideoInfo videoInfo = null;
		if (context == null || file == null) {
			return videoInfo;
		}
		try {
			videoInfo = new VideoInfo();
			videoInfo.setDisplayName(FileNameUtils.getDisplayName(file.getName()));
			videoInfo.setFileName(file.getName());
			videoInfo.setData(file.getAbsolutePath());
			videoInfo.setDateModified(file.lastModified());
			videoInfo.setSize(file.length());
			videoInfo.setMediaType(type);
		} catch (Exception e) {
			e.printStackTrace();
			videoInfo = null;
		}
		return videoInfo;
	}

	@Override
	protected boolean isValidFile(File file) {
		return MediaFileUtils.isVideoFile(file) && file.exists() && file.canRead();
	}

	@Override
	protected boolean isNoMediaRecognized() {
		// Defaults to true, which skips folders holding .nomedia.
		return AppSettings.getBoolean("recognize_no_media", true);
	}

	@Override
	protected boolean showHiddenFiles() {
		return AppSettings.getBoolean("show_hidden_files", false);
	}
}
