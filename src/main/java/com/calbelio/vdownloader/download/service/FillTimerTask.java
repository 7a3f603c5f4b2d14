/*
 * Fired by the scheduler's timer; asks for a retry fill only when setting "@pad" is on (default
 * true), the network is available and a worker slot is free.
 */
package com.calbelio.vdownloader.download.service;

import com.calbelio.vdownloader.utils.AppSettings;

import java.util.TimerTask;

class FillTimerTask extends TimerTask {
	final TaskScheduler scheduler;

	FillTimerTask(TaskScheduler scheduler) {
		this.scheduler = scheduler;
	}
	
	@Override
	public void run() {
		if (AppSettings.getBoolean("@pad", true)) {
			if (AppSettings.isNetworkAvailable()) {
				if (scheduler.runningWorkers.size() < scheduler.maxConcurrent) {
					scheduler.scheduleFill(true);
				}
			}
		}
	}
}
