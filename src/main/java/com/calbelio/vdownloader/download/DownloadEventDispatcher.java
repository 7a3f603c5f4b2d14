/*
 * Carries one state report from a SimpleDownloadTask and, when run, calls the matching listener
 * method: 2 for progress, 3 for success, 4 for failure; any other code does nothing. The progress
 * values are read when it runs, not when it is posted.
 */
package com.calbelio.vdownloader.download;

class DownloadEventDispatcher implements Runnable {
	final SimpleDownloadTask task;
	final int state;
	final String message;

	DownloadEventDispatcher(SimpleDownloadTask task, int state, String message) {
		this.task = task;
		this.state = state;
		this.message = message;
	}

	@Override
	public void run() {
		switch (state) {
			// downloading
			case 2:
			{
				task.listener.onProgress(task.contentLength, task.downloadedBytes);
			}
				break;
			// success
			case 3:
			{
				task.listener.onSuccess(message);
			}
				break;
			// failure
			case 4:
				task.listener.onFailure(message);
				break;
		}
	}
}
