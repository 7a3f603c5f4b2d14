/*
 * Static helpers that turn local media records into the player's types and hand them to the music
 * player or the video launcher. Music lists become PlaybackTrack playlists for the
 * MusicPlayerManager singleton. Single videos and stored video lists become VideoTask objects
 * whose taskId is the hashCode of the file path. The two stopPlaying methods move the music player
 * to the next track when the file being played is one that is about to go away. Every method
 * catches its own exceptions, so a caller sees nothing happen, or gets false or null, instead of a
 * throw.
 */
package com.calbelio.vdownloader.media.local.common.actions;

import android.app.Activity;
import android.content.Context;

import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.media.local.common.data.privacy.ImporterProvider;
import com.calbelio.vdownloader.media.local.common.data.privacy.PrivateVideoStore;
import com.calbelio.vdownloader.media.local.common.data.video.DataStoreProvider;
import com.calbelio.vdownloader.media.local.common.data.video.VideoRepository;
import com.calbelio.vdownloader.media.local.common.model.MusicInfo;
import com.calbelio.vdownloader.media.local.common.model.PrivacyVideoInfo;
import com.calbelio.vdownloader.media.local.common.model.VideoInfo;
import com.calbelio.vdownloader.player.PlayerLauncher;
import com.calbelio.vdownloader.player.TorrentOpener;
import com.calbelio.vdownloader.player.music.MusicPlayerManager;
import com.calbelio.vdownloader.player.music.PlaybackTrack;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MediaActions {
	
	public static void playMusicList(Context context, List<MusicInfo> musicInfos, int jumpMode, int startIndex, boolean isAutopaly) {
		try {
			List<PlaybackTrack> playlist = new ArrayList<>();
			for (MusicInfo mediaInfo : musicInfos) {
				PlaybackTrack track = new PlaybackTrack(mediaInfo.getDisplayName(), mediaInfo.getData(), null, TorrentOpener.PlayingType.PlayingType_Sdcard, null);
				track.setId(mediaInfo.getId());
				VideoItem videoItem = new VideoItem();
				videoItem.put("#title", mediaInfo.getDisplayName());
				videoItem.put("@title", mediaInfo.getDisplayName());
				videoItem.put("@length", String.valueOf(mediaInfo.getSize()));
				track.setVideoItem(videoItem);
				playlist.add(track);
			}
			
			int currentIndex = startIndex;
			// jump mode 3 starts at a random track
			if (jumpMode == 3) {
				Random r = new Random();
				// On an empty playlist nextInt throws, and the catch below swallows it, so nothing
				// is set or played.
				currentIndex = r.nextInt(playlist.size());
			}

			if (isAutopaly) {
				MusicPlayerManager.getInstance().playList(context, playlist, currentIndex);
			} else {
				MusicPlayerManager.getInstance().setPlaylist(context, playlist, currentIndex);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void stopPlayingPath(String path) {
		try {
			if (path == null) {
				return;
			}
			// play state 2: playing
			if (MusicPlayerManager.getInstance().getPlayState() == 2) {
				PlaybackTrack current = MusicPlayerManager.getInstance().getCurrentItem();
				if (current != null) {
					String url = current.getUrl();
					// Paths are compared as exact strings, so a different spelling of the same
					// file does not match. playNext moves playback off the file instead of
					// stopping the player.
					if (url != null && path.equals(url)) {
						MusicPlayerManager.getInstance().playNext();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void stopPlayingPaths(List<String> pathList) {
		try {
			if (pathList == null) {
				return;
			}
			if (MusicPlayerManager.getInstance().getPlayState() == 2) {
				PlaybackTrack current = MusicPlayerManager.getInstance().getCurrentItem();
				if (current == null) {
					return;
				}
				String url = current.getUrl();
				if (url == null) {
					return;
				}
				// Only one playNext is issued, even if several listed paths equal the current URL.
				for (String path : pathList) {
					if (path.equals(url)) {
						MusicPlayerManager.getInstance().playNext();
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The video plays on the activity returned by WapkaApplication's getMainActivity. Two paths
	 * that share a hashCode get the same taskId.
	 */
	public static void addVideoTask(Context context, VideoInfo videoInfo) {
		try {
			VideoTask videoTask = new VideoTask();
			videoTask.taskId = videoInfo.getMediaPath().hashCode();
			videoTask.filePath = videoInfo.getMediaPath();
			VideoItem videoItem = new VideoItem();
			videoItem.put("#title", videoInfo.getDisplayName());
			videoItem.put("@title", videoInfo.getDisplayName());
			videoItem.put("@length", String.valueOf(videoInfo.getSize()));
			videoTask.videoItem = videoItem;
			
			PlayerLauncher.getInstance().playSdcardVideo(WapkaApplication.getInstance().getMainActivity(), videoTask);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static boolean isM3u8Video(VideoInfo videoInfo) {
		try {
			if (videoInfo == null) {
				return false;
			}
			String path = videoInfo.getMediaPath();
			if (path == null) {
				return false;
			}
			// Lower-casing makes the suffix test ignore case, so "clip.M3U8" counts.
			return path.toLowerCase().endsWith(".m3u8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * The result is null, not an empty list, when the store returns no list or when any entry
	 * fails to convert, for example one with a null media path. Callers must check for null. An
	 * empty store list gives an empty result.
	 */
	public static List<VideoTask> getVideoTasks(Context context) {
		List<VideoTask> videoTasks = null;
		try {
			VideoRepository store = (VideoRepository) DataStoreProvider.getInstance(context).getWorker();
			List<VideoInfo> videoInfos = store.getItems();
			if (videoInfos == null) {
				return null;
			}
			videoTasks = new ArrayList<>();
			for (VideoInfo videoInfo : videoInfos) {
				VideoTask task = new VideoTask();
				task.taskId = videoInfo.getMediaPath().hashCode();
				task.filePath = videoInfo.getMediaPath();
				VideoItem videoItem = new VideoItem();
				videoItem.put("#title", videoInfo.getDisplayName());
				videoItem.put("@title", videoInfo.getDisplayName());
				videoItem.put("@length", String.valueOf(videoInfo.getSize()));
				task.videoItem = videoItem;
				videoTasks.add(task);
			}
		} catch (Exception e) {
			e.printStackTrace();
			videoTasks = null;
		}
		return videoTasks;
	}
	
	public static void addPrivacyVideoTask(Activity activity, PrivacyVideoInfo videoInfo) {
		try {
			VideoTask videoTask = new VideoTask();
			videoTask.taskId = videoInfo.getMediaPath().hashCode();
			videoTask.filePath = videoInfo.getMediaPath();
			VideoItem videoItem = new VideoItem();
			videoItem.put("#title", videoInfo.getDisplayName());
			videoItem.put("@title", videoInfo.getDisplayName());
			videoItem.put("@length", String.valueOf(videoInfo.getSize()));
			videoTask.videoItem = videoItem;
			
			// Unlike addVideoTask, this plays through playTaskVideo on the caller's activity.
			PlayerLauncher.getInstance().playTaskVideo(activity, videoTask);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Does the same conversion as getVideoTasks, but reads PrivacyVideoInfo items from the
	 * PrivateVideoStore worker. It returns null in the same cases.
	 */
	public static List<VideoTask> getPrivacyVideoTasks(Context context) {
		List<VideoTask> videoTasks = null;
		try {
			PrivateVideoStore store = (PrivateVideoStore) ImporterProvider.getInstance(context).getWorker();
			List<PrivacyVideoInfo> videoInfos = store.getItems();
			if (videoInfos == null) {
				return null;
			}
			videoTasks = new ArrayList<>();
			for (PrivacyVideoInfo videoInfo : videoInfos) {
				VideoTask task = new VideoTask();
				task.taskId = videoInfo.getMediaPath().hashCode();
				task.filePath = videoInfo.getMediaPath();
				VideoItem videoItem = new VideoItem();
				videoItem.put("#title", videoInfo.getDisplayName());
				videoItem.put("@title", videoInfo.getDisplayName());
				videoItem.put("@length", String.valueOf(videoInfo.getSize()));
				task.videoItem = videoItem;
				videoTasks.add(task);
			}
		} catch (Exception e) {
			e.printStackTrace();
			videoTasks = null;
		}
		
		return videoTasks;
	}

}
