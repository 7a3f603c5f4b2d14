/*
 * Runs posted Runnables, optionally after a delay, on one background HandlerThread created on
 * first use and shared through a double-checked singleton.
 */
package com.calbelio.vdownloader.utils;

import android.os.Handler;
import android.os.HandlerThread;

/*
 * Singleton Pattern - Handler
 * synchronized thread.
 * */
public class BackgroundTask {
	private static BackgroundTask instance;
	private HandlerThread thread;
	private Handler handler;

	public static BackgroundTask getInstance() {
		if (instance == null) {
			synchronized (BackgroundTask.class) {
				if (instance == null) instance = new BackgroundTask();
			}
		}
		return instance;
	}

	private BackgroundTask() {
		thread = new HandlerThread("ScheduledTask");
		thread.start();
		handler = new Handler(thread.getLooper());
	}

	public boolean schedule(final Runnable task, final long delay) {
		// Returns false when the task could not be queued, for example when the looper is exiting.
		return handler.postDelayed(task, delay);
	}
}
