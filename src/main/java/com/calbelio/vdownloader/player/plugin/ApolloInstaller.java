/*
 * Manages a downloadable video player plugin. It offers the plugin to the user, queues its
 * download through DownloadClient, and extracts its native libraries into the app data directory
 * once the download is done. The 'apollo' int setting records progress: 1 after a download is
 * started, 2 once a finished file reaches initApollo, and 0 when the user cancels the offer.
 * isUpgradeNeeded and needsDownload read that setting together with the plugin's download record.
 * Installation counts as complete only when four required library files exist in the target
 * directory.
 */
package com.calbelio.vdownloader.player.plugin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.UCMobile.Apollo.Apollo;
import com.UCMobile.Apollo.Global;
import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.multicore.player.log.DebugLog;
import com.calbelio.vdownloader.multicore.player.log.ToastUtil;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.AsyncTaskCompat;
import com.calbelio.vdownloader.utils.DomainManager;
import com.calbelio.vdownloader.utils.PathUtils;
import com.calbelio.vdownloader.view.ConfirmDialog;
import com.hu.andun7z.AndUn7z;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ApolloInstaller {

	/**
	 * Set by ApolloInstallTask while extraction runs, so that initApollo starts at most one task
	 * at a time.
	 */
	static boolean initializing = false;

	/**
	 * internal method to extract player libraries
	 */
	static boolean extractLibs(Context context, String file, String url) {
		boolean installed = false;
		try {
			// The URL decides the archive handling: libapollo.so is unpacked as 7z and
			// libapollo2.so by Apollo's own extractor. Any other URL extracts nothing and only
			// re-checks the directory.
			if (url.contains("libapollo.so")) {
				AndUn7z.extract7z(file, getApolloSoPath(context));
			} else if (url.contains("libapollo2.so")) {
				Apollo.initialize(context, 1);
				Apollo.extractLibs(file, getApolloSoPath(context), "1");
			}
			// Success is judged by the files on disk rather than by the extraction call, and any
			// throwable leaves the result false.
			installed = checkNativeLibs(context);
		} catch (Throwable e) {
		}
		return installed;
	}

	public static boolean isInstalled(Context context) {
		boolean bInstalled = false;
		try {
			bInstalled = checkNativeLibs(context);
		} catch (Throwable th) {
		}
		return bInstalled;
	}

	// Note: files must be sorted before calling Arrays.binarySearch
	private static boolean checkNativeLibs(Context context) {
		try {
			File apolloSoDir = new File(getApolloSoPath(context));
			if (apolloSoDir.exists() && apolloSoDir.isDirectory()) {
				String strFiles[] = apolloSoDir.list();
				if (strFiles != null) {
					Arrays.sort(strFiles);
					List<String> requiredLibs = getRequiredLibs();
					for (String str : requiredLibs) {
						// Each required name must appear in the sorted listing, and the first
						// missing one is logged and fails the check. For example, a directory
						// holding only libffmpeg.so and librotate.so fails on libinitHelper.so.
						if (Arrays.binarySearch(strFiles, str) < 0) {
							DebugLog.logWarning("Native libs %s not exists!",
									str);
							return false;
						}
					}
					return true;
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	public static final String getApolloSoPath(Context context) {
		// Every call also writes the path into Global.gApolloSoPath, so any caller refreshes that
		// global.
		Global.gApolloSoPath = PathUtils.getAppDataDir(context) + "apollolibs/";
		return Global.gApolloSoPath;
	}

	private static final List<String> getRequiredLibs() {
		List<String> list = new ArrayList<String>();
		list.add("libffmpeg.so");
		list.add("libinitHelper.so");
		list.add("librotate.so");
		list.add("libu3player.so");
		return list;
	}

	/**
	 * initialize apollo from the downloaded plugin file.
	 * 
	 * @param task
	 *            the finished download task of the plugin
	 */
	public static void initApollo(final VideoTask task) {
		// A second finished download that arrives during extraction is dropped, not queued.
		if (initializing) {
			return;
		}

		System.out.println("apollo initapollo");
		if (task == null || task.videoItem == null) {
			return;
		}

		final String url = task.videoItem.getDownloadUrl();
		if (TextUtils.isEmpty(url)) {
			return;
		}

		WapkaApplication context = WapkaApplication.getInstance();

		// Only libapollo.so and libapollo2.so URLs go on; a libarm.so download is rejected with
		// the same toast.
		if (url.contains("libarm.so")) {
			Toast.makeText(context, "Video player plugin is invalid!",
					Toast.LENGTH_LONG).show();
			return;
		}

		if (!url.contains("libapollo.so") && !url.contains("libapollo2.so")) {
			Toast.makeText(context, "Video player plugin is invalid!",
					Toast.LENGTH_LONG).show();
			return;
		}

		final File apolloFile = new File(task.filePath);
		if (false == apolloFile.exists()) {
			return;
		}

		// The setting is marked 2 before the install check, so later prompts stop even when the
		// plugin is already installed.
		AppSettings.setInt("apollo", 2);
		// Extraction runs off the UI thread, and the empty array becomes the params of
		// doInBackground.
		if (!isInstalled(context)) {
			AsyncTaskCompat.executeParallel(new ApolloInstallTask(apolloFile,
					url, context, task), new String[0]);
		}
	}

	public static void showDownloadDialog(Activity activity) {
		ConfirmDialog dialog = null;
		String content = "Download Player Plug-in(2.2MB)  to play video more smoothly.";
		dialog = new ConfirmDialog(activity, content);
		dialog.setCancelButton("Cancel", new CancelClickListener(dialog));
		// Cancel stores 0 so that isUpgradeNeeded stops offering the plugin; Download starts the
		// download and then dismisses.
		dialog.setOkButton("Download", new DownloadPlayerClickListener(activity, dialog));
		dialog.show();
	}

	public static void showPlayErrorDialog(Activity activity) {
		// The dialog appears only when needsDownload agrees; otherwise the call does nothing.
		if (needsDownload(activity)) {
			ConfirmDialog dialog = null;
			String content = "Play error. Needs to download Player Plug-in(2.2MB) to play this video.";
			dialog = new ConfirmDialog(activity, content);
			dialog.setCancelButton("Cancel", new DismissClickListener(dialog));
			dialog.setOkButton("Download", new Download1080pClickListener(dialog, activity));
			dialog.show();
		}
	}

	public static void downloadApolloSo(Context activity) {
		// Removes any libarm.so download record before checking the install.
		downloadArmPlugin();

		if (!ApolloInstaller.isInstalled(activity)) {
			System.out.println("apollo downloadapolloSo");
			AppSettings.setInt("apollo", 1);
			final VideoItem item = buildApolloItem();
			// A matching record already exists. A finished one is installed now, a paused or
			// failed one is restarted, and one still running is left alone.
			if (!DownloadClient.getInstance().isDuplicate(item)) {
				DownloadClient.getInstance().addTask(item);
				ToastUtil.showLongToast(activity, "start downloading...");
				AnalyticsManager.getInstance().track("apollo_init", "result",
						"download", "url", item.getDownloadUrl());
			} else {
				final VideoTask task = DownloadClient.getInstance()
						.findTaskByKey(item.getHashKey());
				if (task.state == VideoTask.TaskState.DONE) {
					ApolloInstaller.initApollo(task);
				} else if (task.state == VideoTask.TaskState.PAUSE
						|| task.state == VideoTask.TaskState.FAILURE) {
					DownloadClient.getInstance().startTask(task, false);
				}
			}
		}
	}

	private static VideoItem buildApolloItem() {
		// An unknown type (-1) falls back to 71. For example, type 61 gives the URL
		// <base>/61/libapollo2.so and a check type of "61".
		int apolloType = Apollo.getApolloType();
		if (apolloType == -1) {
			apolloType = 71;
		}

		String url = DomainManager.replaceDomains(AppSettings
				.getSetting("url_downloadso"))
				+ "/" + apolloType + "/libapollo2.so";

		final VideoItem item = new VideoItem();
		item.put("#title", "Video player plugin");
		item.put("@format", "so");
		item.put("@url", url);
		item.put("#picture_default", "-1");
		item.put("#check_type", String.valueOf(apolloType));
		item.assignHash("Video player plugin");
		item.buildName();
		return item;
	}

	private static boolean isApolloItemDownloaded() {
		VideoItem item = buildApolloItem();
		return DownloadClient.getInstance().isDuplicate(item);
	}

	/**
	 * whether the plugin should be downloaded: apollo is supported, not
	 * installed, and the user has not been asked yet or the plugin download
	 * record is missing.
	 */
	public static boolean isUpgradeNeeded(Context context) {
		boolean needsUpgrade = false;
		if (isApolloSupported()) {
			if (!isInstalled(context)) {
				int type = AppSettings.getInt("apollo");
				// Values -1 and 1 lead to an offer, with 1 only when the download record is gone.
				// Every other value, such as 0 after Cancel or 2 after an install attempt, does
				// not.
				if (type == -1) {
					needsUpgrade = true;
				} else if (type == 1) {
					boolean downloaded = isApolloItemDownloaded();
					if (!downloaded) {
						needsUpgrade = true;
					}
				} else {
					needsUpgrade = false;
				}
			}
		}
		return needsUpgrade;
	}

	/**
	 * whether the plugin should be downloaded after a play error: apollo is
	 * supported, not installed, and the plugin was never downloaded or its
	 * download record is missing.
	 */
	public static boolean needsDownload(Context context) {
		boolean needsUpgrade = false;
		if (isApolloSupported()) {
			if (!isInstalled(context)) {
				int type = AppSettings.getInt("apollo");
				// Unlike isUpgradeNeeded, a value of 0 still offers the download, so a user who
				// pressed Cancel is asked again after a play error.
				if (type < 1) {
					needsUpgrade = true;
				} else if (type == 1) {
					boolean downloaded = isApolloItemDownloaded();
					if (!downloaded) {
						needsUpgrade = true;
					}
				} else {
					needsUpgrade = false;
				}
			}
		}
		return needsUpgrade;
	}

	public static boolean isApolloSupported() {
		return isPrimaryType() || isSecondaryType();
	}

	public static boolean isPrimaryType() {
		return (Apollo.getApolloType() == 71 || Apollo
				.getApolloType() == 70);
	}

	public static boolean isSecondaryType() {
		return (Apollo.getApolloType() == 61 || Apollo
				.getApolloType() == 60);
	}

	/**
	 * removes the download record of libarm.so.
	 */
	public static void downloadArmPlugin() {
		int apolloType = Apollo.getApolloType();
		if (apolloType == -1) {
			apolloType = 71;
		}

		String url = DomainManager.replaceDomains(AppSettings
				.getSetting("url_downloadso"))
				+ "/" + apolloType + "/libarm.so";

		// The URL is built like the one in buildApolloItem, so the removal matches only a record
		// made with the same base setting and type.
		DownloadClient.getInstance().removeTaskByUrl(url);
	}
}
