/*
 * Runs download tasks on a shared cached thread pool and decides, once a run has ended, whether to
 * retry it or hand control back to the UI thread. One lazily created instance holds the executor,
 * a SparseArray of tasks keyed by each task's progress value, a per-task retry counter and a
 * main-looper Handler. addTask registers a task and starts it at once. postOrRetry reschedules a
 * failed task through BackgroundTask after 3000 ms, up to three times. When the task has not
 * failed, or its retries are used up, the given runnable is posted to the main thread instead.
 * RetryTask puts the task back on the same executor.
 */
package com.calbelio.vdownloader.download;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;

import com.calbelio.vdownloader.utils.BackgroundTask;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {

	/**
	 * Created on the first getInstance call and shared after that.
	 */
	private static DownloadManager instance = null;
	ExecutorService executor;
    private SparseArray<SimpleDownloadTask> tasks;
    /**
     * Keyed by task object, so two separate task objects keep separate counts even if they
     * describe the same download.
     */
    private HashMap<SimpleDownloadTask, Integer> retryCounts;
    private Handler mainHandler;
    
    private DownloadManager() {
        init();
    }

    /**
     * Calling this again replaces the executor, task map, handler and retry counts with new, empty
     * ones.
     */
    public void init() {
        executor = Executors.newCachedThreadPool();
        tasks = new SparseArray<SimpleDownloadTask>();
        mainHandler = new Handler(Looper.getMainLooper());
        retryCounts = new HashMap<SimpleDownloadTask, Integer>();
    }
    
    public static DownloadManager getInstance() {
    	// Double-checked creation, so only a caller that finds no instance takes the class lock.
    	if (instance == null) {
    		synchronized (DownloadManager.class) {
    			if (instance == null) {
					instance = new DownloadManager();
				}
    		}
    	}
    	return instance;
    }
    
    public synchronized void addTask(SimpleDownloadTask task) {
        // A progress of -1 means the task has no key yet; it takes size + 1, so with two tasks
        // stored the new one gets key 3.
        if (task.getProgress() == -1) {
            task.setProgress(tasks.size() + 1);
        }
        // put replaces any task already stored under the same key.
        tasks.put(task.getProgress(), task);
        executor.execute(task);
    }
    
    // Failed tasks are re-run up to 3 times after a delay; otherwise the runnable is posted to the main thread
    public void postOrRetry(Runnable run, SimpleDownloadTask task) {
        Integer rtimes = 0;
        // A null lookup means this task has never been retried, so the count starts at 0.
        if ((rtimes = retryCounts.get(task)) == null) {
            rtimes = 0;
        }
        // Counts 0, 1 and 2 schedule a retry; at 3 the runnable is posted even though the task
        // failed.
        if (task.isFailed() && rtimes < 3) {
            log("download error, retry time:" + rtimes);
            BackgroundTask.getInstance().schedule(new RetryTask(this, task), 3000L);
            // The count is raised after scheduling, so the log shows the count before this retry.
            retryCounts.put(task, rtimes + 1);
        } else {
            mainHandler.post(run);
        }
    }
    
    public static void log(String msg) {
        Log.i("SimpleDownload", msg);
    }
}
