/*
 * Shows one status-bar notification per download task, with the task id as the notification id.
 * onTaskStart posts a placeholder, stores it in the map and refreshes it at once. Later progress
 * goes through scheduleUpdate, which throttles and posts a NotifyUpdateRunnable to the main-thread
 * handler, which then calls onTaskUpdate to rebuild the progress layout. onTaskFinish swaps the
 * progress notification for a done or failure notice, and cancelNotification drops the stored one
 * for a deleted task. The map is only touched inside methods synchronized on the notifier.
 */
package com.calbelio.vdownloader.download.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.utils.MainThreadHandler;

import java.util.HashMap;

public class DownloadNotifier {
	Context context;
	private NotificationManager notificationManager;
	/**
	 * Static, so every notifier posts its updates through the same main-thread handler.
	 */
	static MainThreadHandler uiHandler = new MainThreadHandler();
	/**
	 * Raised for each update posted by scheduleUpdate and lowered on every onTaskUpdate call,
	 * including the direct one from onTaskStart.
	 */
	int pendingUpdates = 0;
	/**
	 * Holds the notification currently shown for each task; onTaskUpdate skips any task missing
	 * from it.
	 */
	HashMap<MTVideoTask, Notification> notifications = new HashMap<MTVideoTask, Notification>();

	public DownloadNotifier(Context context) {
		this.context = context;
		this.notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * The id also serves as the PendingIntent request code, so FLAG_UPDATE_CURRENT replaces only
	 * this task's intent.
	 */
	int notificationId(MTVideoTask task) {
		return task.taskId;
	}
	
	/**
	 * Failures are logged and not rethrown, so a notification error never stops the download that
	 * called this.
	 */
	synchronized void onTaskStart(MTVideoTask task) {
		try {
			Intent intent = new Intent(this.context,
					MainActivity.class);
			
			intent.setFlags(67108864);
			intent.putExtra("fource", "vidaos.Tasks");
			
			int id = notificationId(task);
			
			PendingIntent localPendingIntent = PendingIntent.getActivity(this.context, id,
				    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	
			Notification localNotification = new Notification();
			localNotification.icon = R.drawable.ic_launcher;
			localNotification.tickerText = "VidMate";
			localNotification.contentView = new RemoteViews(context.getPackageName(), R.layout.download_notify);
			localNotification.contentIntent = localPendingIntent;
			notifications.put(task, localNotification);
			this.notificationManager.notify(id, localNotification);
			// Runs the first refresh straight away so the placeholder layout is replaced by the
			// progress layout.
			onTaskUpdate(task);
		} catch (Exception localException) {
			Log.w("MTDownloadNotify", "onTaskStart" + localException.toString());
		}
	}
	
	synchronized void onTaskUpdate(MTVideoTask task) {
		this.pendingUpdates -= 1;
		try {
			// Paused, failed or finished tasks keep whatever onTaskFinish left and get no progress
			// redraw.
			if (task.state != VideoTask.TaskState.DOWNLOADING) {
				return;
			}
			Notification localNotification = (Notification) this.notifications
					.get(task);
			if (localNotification == null) {
				return;
			}
			String speedText = task.getSpeedText();
			
			String.format("%s/%s", task.getTotalSizeText(), task.getDownloadedSizeText());
			String doneText = task.getDownloadedSizeText();
			// Two decimals, so 42.5 shows as "42.50%".
			String percent = String.format("%2.2f%%", task.getProgressPercent());
			// A fresh RemoteViews on each call means every update starts from a clean layout.
			localNotification.contentView = new RemoteViews(this.context.getPackageName(),
					R.layout.download_notify_ex);
			localNotification.contentView.setTextViewText(R.id.notifyProgressSpeed, speedText);
			localNotification.contentView.setTextViewText(R.id.notifyProgressTxt, doneText);
			localNotification.contentView.setTextViewText(R.id.NotificationFileSize, percent);
			localNotification.contentView.setTextViewText(R.id.notifyName, task.videoItem.getExtension());
			
			int[] progress = {R.id.notifyProgress, R.id.notifyProgress1, R.id.notifyProgress2,
					R.id.notifyProgress3, R.id.notifyProgress4, R.id.notifyProgress5};
			
			// A non-negative progress is cast straight onto the 0 to 100 bar; only index 0 stays
			// visible.
			if (task.progress >= 0.0F) {
				// Single progress bar for a plain download
				for (int i = 0; i < progress.length; i++) {
					localNotification.contentView.setViewVisibility(progress[i], 1 > i ? 0 : View.GONE);
				}
				localNotification.contentView.setProgressBar(R.id.notifyProgress, 100,
						(int)task.progress, false);
				this.notificationManager.notify(notificationId(task), localNotification);
			} else {
				// One progress bar per segment
				for (int i = 0; i < progress.length; i++) {
					// A negative progress means segmented mode: the first segmentCount bars are
					// shown, at most six, and each fraction is scaled by 100, so 0.37 draws 37.
					localNotification.contentView.setViewVisibility(progress[i], task.segmentCount > i ? 0 : View.GONE);
				}
				if (task.segmentCount > 0) {
					localNotification.contentView.setProgressBar(R.id.notifyProgress, 100,
							(int)(100.0F * task.segmentProgress0), false);
				}
				if (task.segmentCount > 1) {
					localNotification.contentView.setProgressBar(R.id.notifyProgress1, 100,
							(int)(100.0F * task.segmentProgress1), false);
				}	
				if (task.segmentCount > 2) {
					localNotification.contentView.setProgressBar(R.id.notifyProgress2, 100,
							(int)(100.0F * task.segmentProgress2), false);
				}	
				if (task.segmentCount > 3) {
					localNotification.contentView.setProgressBar(R.id.notifyProgress3, 100,
							(int)(100.0F * task.segmentProgress3), false);
				}	
				if (task.segmentCount > 4) {
					localNotification.contentView.setProgressBar(R.id.notifyProgress4, 100,
							(int)(100.0F * task.segmentProgress4), false);
				}	
				if (task.segmentCount > 5) {
					localNotification.contentView.setProgressBar(R.id.notifyProgress5, 100,
							(int)(100.0F * task.segmentProgress5), false);
				}	
				this.notificationManager.notify(notificationId(task), localNotification);
			}
		} catch (Exception localException) {
			Log.w("MTDownloadNotify", "onTaskUpdataMain" + localException.toString());
		}
	}
	 
	/**
	 * Runs on the worker's thread; the redraw itself happens later on the main thread.
	 */
	synchronized void scheduleUpdate(MTVideoTask task) {
	    long currentTime = System.currentTimeMillis();
	    long deltaTime = currentTime - task.lastUpdateTime;
	    // The absolute value keeps a backwards clock jump from blocking updates.
	    if (deltaTime < 0L) {
	      deltaTime = -deltaTime;
	    }
	    // Throttle updates while the download is moving
	    if ((deltaTime >= 800L) || (!(task.speed > 0.0D))) {
	      // Posts when at least 800 ms have passed or speed is not above zero (including NaN).
	      // With the last update at 1000 and speed 2000, a call at 1500 is skipped and one at 1800
	      // posts.
	      task.lastUpdateTime = System.currentTimeMillis();
	      this.pendingUpdates += 1;
	      uiHandler.post(new NotifyUpdateRunnable(this, task));
	    }
	  }

	/**
	 * Does nothing for a task with no stored notification; the map entry is removed only after
	 * cancel succeeds.
	 */
	synchronized void cancelNotification(MTVideoTask task) {
		Notification notification = (Notification) this.notifications
				.get(task);
		if (notification == null) {
			return;
		}
		try {
			notificationManager.cancel(notificationId(task));
			this.notifications.remove(task);
		} catch (Exception localException) {
			Log.w("MTDownloadNotify",
					"onTaskFinish" + localException.toString());
		}
	}

	/**
	 * Always clears the progress notification first; a new one is posted only for DONE or FAILURE,
	 * so a stop that leaves the task paused just removes it.
	 */
	synchronized void onTaskFinish(MTVideoTask task) {
		Notification notification = (Notification) this.notifications
				.get(task);
		if (notification != null) {
			try {
				notificationManager.cancel(notificationId(task));
				notifications.remove(task);
			} catch (Exception localException) {
				Log.w("MTDownloadNotify",
						"onTaskFinish" + localException.toString());
			}
		}
		try {
			if ((task.state == VideoTask.TaskState.DONE)
					|| (task.state == VideoTask.TaskState.FAILURE)) {
				String title = task.videoItem.getExtension();
				String state = "Download done!";
				if (task.state == VideoTask.TaskState.FAILURE) {
					state = "Fail!";
					if (task.videoItem.isNoFreeSpace()) {
						state = state + "(No free space)";
					} else if (task.videoItem.isLinkExpired()) {
						state = state + "(Link expired)";
					} else {
						// A failure with neither no-space nor expired link that can still be
						// retried gets no notice, because a retry fill may pick it up again.
						if (task.videoItem.canRetry()) {
							return;
						}
					}
				}
				int id = notificationId(task);
				long time = System.currentTimeMillis();
				
				Intent intent = new Intent(context, MainActivity.class);
				intent.setFlags(67108864);
				intent.putExtra("fource", "vidaos.Done");
				PendingIntent localPendingIntent = PendingIntent.getActivity(
						context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

				notification = new NotificationCompat.Builder(this.context)
						.setSmallIcon(R.drawable.ic_launcher)
						.setTicker(state)
						.setWhen(time)
						.setContentTitle(state)
						.setContentText(title)
						.setContentIntent(localPendingIntent)
						.setAutoCancel(true)
						.build();
				// Stored under the same id so a later delete can cancel this notice through
				// cancelNotification.
				this.notifications.put(task, notification);
				this.notificationManager.notify(id, notification);
			}
		} catch (Exception localException) {
			Log.w("MTDownloadNotify", "onTaskFinish2" + localException.toString());
		}
	}
	
	void checkManager() {
		try {
			NotificationManager notificationManager = this.notificationManager;
		} catch (Exception localException) {
		}
	}
}
