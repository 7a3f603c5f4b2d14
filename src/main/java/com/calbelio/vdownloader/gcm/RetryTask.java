/*
 * Delayed job posted by GCMIntentService.onError that asks GcmManager to register again with a
 * randomly chosen endpoint.
 */
package com.calbelio.vdownloader.gcm;

class RetryTask implements Runnable {
	final GCMIntentService service;

	RetryTask(GCMIntentService service) {
		this.service = service;
	}

	@Override
	public void run() {
		GcmManager.getInstance().registerNextEndpoint();
	}
}
