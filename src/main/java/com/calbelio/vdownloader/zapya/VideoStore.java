/*
 * Keeps the list of known videos as a cached VideoInfos that mirrors myvideo.db, written by Java
 * serialization through AppSettings. loadVideos returns the cache when it holds entries and
 * otherwise reads the file. saveVideos replaces the cache and then writes the file or deletes it.
 * addVideos merges new entries by path and then saves. isVideoFile checks a file's extension
 * against a fixed set.
 */
package com.calbelio.vdownloader.zapya;

import com.calbelio.vdownloader.utils.AppSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VideoStore {

	private static final String[] VIDEO_EXTENSIONS = new String[] { "264",
			"3g2", "3gp", "3gp2", "3gpp", "3gpp2", "3p2", "aep", "asf", "avi",
			"divx", "dv-avi", "f4v", "flv", "hdmov", "imovi", "m4v", "mkv",
			"mov", "movie", "mp4", "mp4v", "mpe", "mpeg", "mpeg4", "mpg",
			"mpg2", "rm", "rmd", "rmp", "rmvb", "swf", "wmv", "webm" };

	/**
	 * Built once from the array in the static block.
	 */
	private static final HashSet<String> EXTENSION_SET;

	static {
		EXTENSION_SET = new HashSet<String>(Arrays.asList(VIDEO_EXTENSIONS));
	}

	/**
	 * loadVideos hands out this same instance, so changes a caller makes to its list also change
	 * the cache.
	 */
	private static VideoInfos cachedVideos = null;
	
	public static boolean isVideoFile(File file) {
		String ext = getExtension(file);
		return EXTENSION_SET.contains(ext);
	}

	/**
	 * Returns the lowercase text after the last dot, or null. For example, "Clip.MP4" gives "mp4",
	 * while ".mp4" (dot at index 0), "clip." and "clip" all give null, which is not in the set.
	 */
	private static String getExtension(File file) {
		String ext = null;
		if (file != null) {
			String s = file.getName();
			int i = s.lastIndexOf('.');

			if (i > 0 && i < s.length() - 1) {
				ext = s.substring(i + 1).toLowerCase();
			}
		}
		return ext;
	}
	
	/**
	 * Adds the videos whose paths are not stored yet and saves the list.
	 */
	public static void addVideos(List<VideoInfo> videos) {
		if (videos != null && videos.size() != 0) {
			// Loads the stored list when there is no cache. The result may still be null when no
			// file can be read.
			if (cachedVideos == null || cachedVideos.getListVideo() == null) {
				cachedVideos = loadVideos();
			}

			if (cachedVideos == null || cachedVideos.getListVideo() == null) {
				cachedVideos = new VideoInfos();
			}

			Set<String> paths = new HashSet<String>();

			for (VideoInfo video : cachedVideos.getListVideo()) {
				paths.add(video.getPath());
			}

			// New entries whose path is already stored are skipped.
			for (VideoInfo newVideo : videos) {
				String path = newVideo.getPath();
				if (!paths.contains(path)) {
					cachedVideos.getListVideo().add(newVideo);
				}
			}
			// Saves even when every entry was skipped.
			saveVideos(cachedVideos);
		}
	}
	
	/**
	 * Writes the list to disk, or deletes the file when the list is empty.
	 */
	public static void saveVideos(VideoInfos videos) {
		try {
			// The cache is replaced before writing, so it holds the caller's list even when the
			// write fails.
			cachedVideos = videos;
			if (cachedVideos != null && cachedVideos.getListVideo() != null
					&& !cachedVideos.getListVideo().isEmpty()) {
				FileOutputStream out = AppSettings
						.openOutput("myvideo.db");
				ObjectOutputStream objOut = new ObjectOutputStream(out);
				objOut.writeObject(cachedVideos);
				objOut.close();
			}else{
				// With an empty or null list the file is removed, and loadVideos then returns
				// null.
				AppSettings.deleteFile2("myvideo.db");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * @return the cached list, else the one read from disk, or null
	 */
	public static VideoInfos loadVideos() {
		// An empty cached list counts as not loaded, so the file is read again. A missing or
		// unreadable file is caught quietly and null is returned.
		VideoInfos result = null;
		try {
			if (cachedVideos != null && cachedVideos.getListVideo() != null
					&& !cachedVideos.getListVideo().isEmpty()) {
				result = cachedVideos;
			} else {
				FileInputStream out = AppSettings
						.openInput("myvideo.db");
				ObjectInputStream objOut = new ObjectInputStream(out);
				cachedVideos = (VideoInfos) objOut.readObject();
				objOut.close();
				result = cachedVideos;
			}
		} catch (Exception e) {
		}

		return result;
	}
	
}
