/*
 * Handles the server reply for one batch of queued analytics events. On success the batch's file
 * is deleted from the sender's log directory, the queue is removed from the sender's shared batch
 * list under that list's lock, and the sender is asked to flush again. A failed reply is only
 * logged.
 */
package com.calbelio.vdownloader.utils;

import android.util.Log;

import com.calbelio.vdownloader.network.ApiRequest;

/**
 * 普通上报监测完成后的回调
 */

class AnalyticsSendCallback implements ApiRequest.ResponseValidator {
	final AnalyticsManager.AnalyticsSender batch;
	final EventQueue events;
	AnalyticsSendCallback(AnalyticsManager.AnalyticsSender paramAnalyticsBatch,EventQueue paramEventQueue) {
		this.batch = paramAnalyticsBatch;
		this.events = paramEventQueue;
	}

	@Override
	public boolean validate(String response) {

		batch.request = null;
		if (ApiRequest.isStatusOk(response)) {
			Log.w("Analytics", "sendOK count=" + events.size());
			events.deleteFile(batch.logDir);
			synchronized (batch.batches) {
				batch.batches.remove(events);
			}
			batch.flush();

		} else {
			Log.w("Analytics", "sendError=" + response);
		}
		return false;
	}
}
