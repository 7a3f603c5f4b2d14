/*
 * Keeps two persisted task stores, active tasks under "vl" and finished ones under "vlDone", and
 * runs up to maxConcurrent download workers. Client calls such as addTask, startTask, stopTask and
 * deleteTask change a task's state and then call scheduleFill, which runs startWorkers on the
 * handler; startWorkers picks the eligible task with the oldest last time and starts an
 * MTDownloadTask or M3u8DownloadTask for it. Workers report back through onTaskProgress and
 * onTaskStateChanged, which save progress, move finished tasks to the done store and drive
 * DownloadNotifier and the foreground DownloadService. A 30 s timer adds retry fills.
 * runningWorkers is only changed inside synchronized methods.
 */
package com.calbelio.vdownloader.download.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.favhis.ShareHelper;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.FileNameUtils;
import com.calbelio.vdownloader.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

class TaskScheduler extends DownloadCallbackHub {
	Context context;
	TaskStore doneTasks;
	TaskStore tasks;
	/**
	 * One entry per started worker; removed when the worker changes state, is stopped or its task
	 * is deleted.
	 */
	List<MTDownloadTask> runningWorkers = new ArrayList<>();
	int maxConcurrent = 2;

	/**
	 * Set to the highest id found in either store at startup, so ids from nextTaskId never collide
	 * with saved ones.
	 */
	private int lastTaskId;

	private static Handler handler = new Handler();

	TaskScheduler(Context context) {
		this.context = context;

		doneTasks = new TaskStore(context, "vlDone");
		tasks = new TaskStore(context, "vl");
		// Runs backwards because removeTask shrinks the store, and removing index i does not shift
		// the lower indices still to be visited.
		for (int i = tasks.size() - 1; i >= 0; --i) {
			MTVideoTask video = tasks.get(i);
			if (video.state == VideoTask.TaskState.DONE) {
				doneTasks.addTask(video);
				tasks.removeTask(video);
			}
		}
		for (MTVideoTask video : doneTasks) {
			if (video.taskId > lastTaskId) {
				lastTaskId = video.taskId;
			}
		}
		for (MTVideoTask video : tasks) {
			if (video.taskId > lastTaskId) {
				lastTaskId = video.taskId;
			}
		}
		// Tasks that were running or queued when the app stopped come back paused
		for (MTVideoTask video : tasks) {
			if (video.state == VideoTask.TaskState.DOWNLOADING) {
				video.state = VideoTask.TaskState.PAUSE;
			}
			if (video.state == VideoTask.TaskState.PENDING) {
				video.state = VideoTask.TaskState.PAUSE;
			}
		}
		
		notifier = new DownloadNotifier(context);

		// Daemon timer: first run after 30 s, then every 30 s.
		this.timer = new Timer(true);
		timer.schedule(new FillTimerTask(this), 30000, 30000);
	}

	private int nextTaskId() {
		return ++lastTaskId;
	}

	private MTDownloadTask findWorker(MTVideoTask video) {
		for (MTDownloadTask worker : this.runningWorkers) {
			if (worker.getTask() == video)
				return worker;
		}
		return null;
	}

	/**
	 * Tasks that already have a worker are skipped. A retry pick considers only failed tasks that
	 * can retry, a normal pick only PENDING ones, and the smallest getLastTime wins. Ties go to
	 * the later task: last times 500, 300, 300 select the third.
	 */
	MTVideoTask pickNextTask(boolean retryFlag) {
		MTVideoTask selectCandidate = null;
		for (MTVideoTask video : tasks) {
			if (findWorker(video) != null) {
				continue;
			}
			if (retryFlag) {
				if ((video.state == VideoTask.TaskState.FAILURE)
						&& video.videoItem.canRetry()) {
					if (selectCandidate != null) {
						if (selectCandidate.videoItem.getLastTime() < video.videoItem
								.getLastTime()) {
							continue;
						}
					}
					selectCandidate = video;
				}
			} else {
				if (video.state == VideoTask.TaskState.PENDING) {
					if (selectCandidate != null) {
						if (selectCandidate.videoItem.getLastTime() < video.videoItem
								.getLastTime()) {
							continue;
						}
					}
					selectCandidate = video;
				}
			}
		}
		return selectCandidate;
	}

	synchronized void startWorkers(boolean retryFlag) {
		maxConcurrent = AppSettings.getInt("@dtc");
		if ((maxConcurrent <= 0) || (maxConcurrent > 4)) {
			maxConcurrent = 2;
		}
		while (runningWorkers.size() < maxConcurrent) {
			MTVideoTask videoTask = pickNextTask(retryFlag);
			if (videoTask == null) {
				break;
			}
			MTDownloadTask task;
			if (videoTask.videoItem.isM3u8()) {
				task = new M3u8DownloadTask(this, videoTask);
			} else {
				task = new MTDownloadTask(this, videoTask);
			}

			// State and last time are saved before the worker starts, so a crash mid-start brings
			// the task back as paused at the next launch.
			videoTask.state = VideoTask.TaskState.DOWNLOADING;
			Log.w("DownloadClient", "tryNextN:url:"
					+ videoTask.videoItem.getDownloadUrl());
			videoTask.videoItem.touchLastTime();
			tasks.updateTask(videoTask);

			task.start2();
			runningWorkers.add(task);
			if (notifier != null)
				notifier.onTaskStart((MTVideoTask) videoTask);
		}
		if ((runningWorkers.size() == 0) && (notifier != null)) {
			notifier.checkManager();
		}

		// Counts tasks still waiting for a worker: PENDING ones and failed ones that can retry.
		int pendingTask = 0;
		for (MTVideoTask t : tasks) {
			if (findWorker(t) != null) {
				continue;
			}
			if (t.state == VideoTask.TaskState.PENDING) {
				pendingTask++;
				continue;
			}
			if ((t.state == VideoTask.TaskState.FAILURE)
					&& (t.videoItem.canRetry())) {
				pendingTask++;
				continue;
			}
		}

		// The service is stopped only by a normal fill; a timer retry fill always keeps it updated
		// instead.
		if ((this.runningWorkers.size() == 0) && (pendingTask == 0)
				&& !retryFlag) {
			onNoTask();

			stopForegroundService();
		} else {
			updateForegroundService();
		}
	}

	/**
	 * Posting rather than calling means startWorkers runs after the caller has finished changing
	 * state, and each call queues its own fill.
	 */
	void scheduleFill(boolean retryFlag) {
		handler.post(new FillRunnable(this, retryFlag));
	}

	public void onTaskProgress(MTVideoTask task) {
		if (task.state == VideoTask.TaskState.DOWNLOADING) {
			// startTime is used as the last-save stamp: part progress is saved at most once per
			// 5000 ms, so calls at 6000 and 9000 after a save at 0 save only at 6000.
			if (System.currentTimeMillis() - task.startTime > 5000) {
				task.startTime = System.currentTimeMillis();
				tasks.updateTaskPart(task);
			}
			task.updateSegmentProgress();
		}
		// A task whose item has limitDownload set to 1 is paused once it passes 10 percent.
		if ((task.videoItem.getLong("limitDownload", -1L) == 1L)
				&& (task.getProgressPercent() > 10.0f)) {
			stopTask(task);
		}
		onTaskUpdated(task);

		if (notifier != null) {
			notifier.scheduleUpdate(task);
		}
	}

	/**
	 * DONE tasks since the last stopForegroundService; shown in the foreground service intent.
	 */
	private int completedCount = 0;

	public synchronized void onTaskStateChanged(MTDownloadTask worker, MTVideoTask task,
			VideoTask.TaskState state) {

		task.state = state;
		// The worker is stopped and removed before the fill is posted, so the freed slot is
		// visible when startWorkers runs.
		worker.stop(true);
		this.runningWorkers.remove(worker);

		scheduleFill(false);
		if (task.state == VideoTask.TaskState.DONE) {
			// Only the last extension is dropped, so "clip.mp4.temp" becomes "clip.mp4"; the new
			// path is kept even when the rename fails.
			if ((task.filePath.endsWith(".temp")) || (task.filePath.endsWith(".vm"))) {
				int pos = task.filePath.lastIndexOf(".");
				String newPath = task.filePath.substring(0, pos);
				File file = new File(task.filePath);
				if (!file.renameTo(new File(newPath))) {
					Log.w("DownloadClient", "rewname-error:" + newPath);
				} else {
					Log.w("DownloadClient", "rewname:" + newPath);
				}
				task.filePath = newPath;
			}
			// Added to the done store before being removed from the active one, so the task is
			// always in at least one store.
			doneTasks.addTask(task);
			tasks.removeTask(task);
		} else {
			tasks.updateTask(task);
			tasks.updateTaskPart(task);
		}
		if (task.state == VideoTask.TaskState.DONE) {
			completedCount++;
			updateForegroundService();
			AnalyticsManager.getInstance().trackTask("task_download_succ", task);
			// A non-empty moved path is written back through updateTask, which saves this task in
			// both stores.
			if (task.videoItem.isVid()) {
				String path = ShareHelper.moveToShareFolder(task);
				if ((path != null) && (!path.equals(""))) {
					task.filePath = path;
					updateTask(task);
				}
			}
		} else if (task.state == VideoTask.TaskState.FAILURE) {
			AnalyticsManager.getInstance().trackTask("task_download_fail", task);
			tasks.updateTask(task);
		} else if (task.state == VideoTask.TaskState.PAUSE) {
			tasks.updateTask(task);
		}

		// A fresh last time puts a just-failed task behind older retry candidates in pickNextTask.
		task.videoItem.touchLastTime();
		onTaskUpdated(task);

		// Called last, after the state is saved, so the notice matches the stored state.
		if (this.notifier != null) {
			notifier.onTaskFinish(task);
		}
	}

	/**
	 * Looks in the done store first; null means the id is unknown, and every caller then returns
	 * without change.
	 */
	MTVideoTask findTaskById(int taskId) {
		for (MTVideoTask task : doneTasks) {
			if (task.taskId == taskId) {
				return task;
			}
		}
		for (MTVideoTask task : tasks) {
			if (task.taskId == taskId) {
				return task;
			}
		}
		return null;
	}

	@Override
	public synchronized void stopTask(VideoTask videoTask) {
		MTVideoTask task = findTaskById(videoTask.taskId);
		if (task == null) {
			return;
		}
		// The last time is refreshed only for a task that was downloading; any other state is
		// still set to PAUSE below.
		if (task.state == VideoTask.TaskState.DOWNLOADING) {
			task.videoItem.touchLastTime();
		}

		task.state = VideoTask.TaskState.PAUSE;

		MTDownloadTask worker = findWorker(task);
		if (worker != null) {
			worker.stop(true);
			this.runningWorkers.remove(worker);
		}

		tasks.updateTask(task);
		// With the state now PAUSE, onTaskFinish only clears the progress notification.
		if (this.notifier != null) {
			notifier.onTaskFinish((MTVideoTask) task);
		}
		scheduleFill(false);
	}

	@Override
	public void putSetting(String key, String data) {
		AppSettings.setSetting(key, data);
		// Only the concurrency key triggers a fill, so a raised limit starts more workers at once.
		if(key.equals("@dtc")) {
			Log.w("DownloadClient", "gDownloadTaskCount");
			scheduleFill(false);
		}
	}

	/**
	 * Puts the task back to PENDING. With reset it also starts over before the next fill.
	 */
	@Override
	public synchronized void startTask(VideoTask videoTask, boolean reset) {
		MTVideoTask task = findTaskById(videoTask.taskId);
		if (task == null) {
			return;
		}

		task.state = VideoTask.TaskState.PENDING;
		// The reset happens before the save, so the stored record also starts over.
		if (reset) {
			task.reset();
		}

		tasks.updateTask(task);
		scheduleFill(false);
	}

	@Override
	public void getTasks(List<VideoTask> destTasks, boolean doneFlag) {
		if (doneFlag) {
			// Adds the store's own task objects, so callers see later state changes on them.
			for (MTVideoTask task : doneTasks) {
				destTasks.add(task);
			}
		} else {
			for (MTVideoTask task : tasks) {
				destTasks.add(task);
			}
		}
	}

	@Override
	public VideoTask getTask(int index, boolean doneTask) {
		VideoTask task = null;
		if (doneTask) {
			// An index past the end gives null.
			if (index < doneTasks.size())
				task = doneTasks.get(index);
		} else {
			if (index < tasks.size())
				task = tasks.get(index);
		}

		return task;
	}

	/**
	 * Stores the file path and item the client changed (a moved file, a new URL, play counts).
	 */
	@Override
	public synchronized void updateTask(VideoTask taskSource) {
		try {
			MTVideoTask task = findTaskById(taskSource.taskId);
			if (task == null) {
				return;
			}
			task.filePath = taskSource.filePath;
			task.videoItem = taskSource.videoItem;
			// Saved to both stores because the task may be in either one.
			doneTasks.updateTask(task);
			tasks.updateTask(task);
		} catch (Exception localException) {
		}
	}

	@Override
	public synchronized void deleteTask(VideoTask taskSource, boolean delFlag) {
		MTVideoTask task = findTaskById(taskSource.taskId);
		if (task == null) {
			return;
		}
		// An m3u8 task's segment directory is removed even when delFlag is false.
		if (task.videoItem.isM3u8()) {
			M3u8DownloadTask.M3u8Playlist.deleteDirectory(task.filePath);
		}
		// Marked canceled before its worker stops, so the worker's task already shows that state.
		task.state = VideoTask.TaskState.CANCELED;

		MTDownloadTask worker = findWorker(task);

		if (worker != null) {
			worker.stop(true);
			this.runningWorkers.remove(worker);
		}

		tasks.removeTask(task);
		doneTasks.removeTask(task);
		this.notifier.cancelNotification((MTVideoTask) task);

		if (delFlag) {
			File file = new File(task.filePath);
			if (!new File(task.filePath).exists()) {
				Log.w("CombinTask", "!exists:" + task.filePath);
			}
			Log.w("CombinTask", "del:" + task.filePath);
			// Remove the file together with its audio, caption and merge leftovers
			new File(task.filePath).delete();
			new File(task.filePath + ".audio").delete();
			new File(task.filePath + ".temp.audio").delete();
			new File(task.filePath + ".temp.cc").delete();
			new File(task.filePath + ".cc").delete();

			// Removes the caption file without ".temp", so "v.temp" gives "v.temp.smi" and then
			// "v.smi".
			String ss = (task.filePath + ".smi").replace(".temp.", ".");
			new File(ss).delete();
			new File(task.filePath + ".mp4").delete();
			// The parent folder is removed only when its name starts with "ExampleApp_" and
			// contains the file's title.
			if (task.videoItem.isVid()) {
				File dir = file.getParentFile();
				if (dir.getName().startsWith("ExampleApp_")) {
					String tk = FileNameUtils.getTitle(file.getName());
					if (dir.getName().contains(tk)) {
						FileUtils.deleteDir(dir);
					}
				}
			}
		}

		scheduleFill(false);
	}

	@Override
	public synchronized long addTask(VideoTask taskSource) {
		// The source is wrapped in a new MTVideoTask with a fresh id; the id is returned so the
		// client can refer to it later.
		MTVideoTask task = new MTVideoTask(taskSource);
		task.taskId = nextTaskId();
		task.videoItem.touchLastTime();
		tasks.addTask(task);
		scheduleFill(false);

		return task.taskId;
	}

	@Override
	public void enqueueAnalytics(List<String> urlList) {
		// The list is copied, so later changes by the caller do not reach the queued batch.
		ArrayList<String> copyList = new ArrayList<>();
		copyList.addAll(urlList);
		AnalyticsManager.getInstance().enqueue(copyList);
	}

	@Override
	public long addDoneTask(VideoTask taskSource) {
		// Goes straight to the done store with no fill and no last-time update.
		MTVideoTask task = new MTVideoTask(taskSource);
		task.taskId = nextTaskId();
		doneTasks.addTask(task);

		return task.taskId;
	}

	@Override
	public boolean hasFreeSlot() {
		// Same clamp as startWorkers, so "@dtc" values 0 or 7 both give 2.
		maxConcurrent = AppSettings.getInt("@dtc");
		if ((maxConcurrent <= 0) || (maxConcurrent > 4)) {
			maxConcurrent = 2;
		}
		return runningWorkers.size() < maxConcurrent;
	}

	Timer timer;
	DownloadNotifier notifier;

	private void updateForegroundService() {
		try {
			int working = 0;
			for (MTVideoTask task : tasks) {
				if (task.state == VideoTask.TaskState.DOWNLOADING
						|| task.state == VideoTask.TaskState.PENDING) {
					working++;
				}
			}
			// With no downloading or pending tasks nothing is sent; only stopForegroundService
			// stops the service.
			if (working != 0) {
				Intent intent = new Intent(context, DownloadService.class);
				intent.setAction("ACTION_START_FOREGROUND");
				intent.putExtra("downloading", working);
				intent.putExtra("completed", completedCount);
				context.startService(intent);
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	private void stopForegroundService() {
		try {
			// Resetting here restarts the completed count for the next run of downloads.
			completedCount = 0;
			Intent intent = new Intent(context, DownloadService.class);
			intent.setAction("ACTION_STOP_FOREGROUND");
			context.startService(intent);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
}
