/*
 * Runnable that BackgroundTask fires after the retry delay; it resubmits the task to the manager's
 * executor.
 */
package com.calbelio.vdownloader.download;

class RetryTask implements Runnable {
	final DownloadManager manager;
	final SimpleDownloadTask task;

	RetryTask(DownloadManager manager, SimpleDownloadTask task) {
		this.manager = manager;
		this.task = task;
	}

	@Override
	public void run() {
		manager.executor.execute(task);
	}
}
