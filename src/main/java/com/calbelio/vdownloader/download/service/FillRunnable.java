/*
 * Posted by scheduleFill to the scheduler's handler; calls startWorkers with the retry flag chosen
 * at posting time.
 */
package com.calbelio.vdownloader.download.service;

class FillRunnable implements Runnable {
	final TaskScheduler scheduler;
	final boolean forceFill;
	
	FillRunnable(TaskScheduler scheduler, boolean forceFill) {
		this.scheduler = scheduler;
		this.forceFill = forceFill;
	}
	
	@Override
	public void run() {
		scheduler.startWorkers(forceFill);
	}

}
