/*
 * Posted to ImageLoader2's main handler after a load finishes; it shows the task's result, which
 * showResult skips when the view has been reused.
 */
package com.calbelio.vdownloader.network;

class DisplayTask implements Runnable {
	final ImageLoader2.ImageLoadTask task;
	
	DisplayTask(ImageLoader2.ImageLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		synchronized (ImageLoader2.getInstance().pendingTasks) {
			ImageLoader2.getInstance().pendingTasks.remove(this);
		}
		task.showResult();
	}
}
