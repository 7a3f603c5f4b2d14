/*
 * Receives GCM callbacks and ties them back to GcmManager. A new registration id is reported to
 * the server, an incoming message starts VidmateService and records a "gcm" analytics event, and
 * an error schedules RetryTask five minutes later. The sender id handed to the library is read
 * from the "gcm_senderid" setting, which GcmManager.registerNextEndpoint writes before it calls
 * register.
 */
package com.calbelio.vdownloader.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.calbelio.vdownloader.pushmsg.VidmateService;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;
import com.google.android.gcm.GCMBaseIntentService;

public class GCMIntentService extends GCMBaseIntentService {
	@Override
	protected void onRegistered(Context context, String regId) {
		Log.i("GCMIntentService", "Device registered: regId = " + regId);
		// The report runs RegisterCallback, which marks the device registered on the server only
		// when the server answers status "1".
		GcmManager.getInstance().reportRegistration();
	}

	@Override
	protected void onUnregistered(Context context, String regId) {
		Log.i("GCMIntentService", "Device unregistered");
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.i("GCMIntentService", "Device received gcm message");
		startService(new Intent(this, VidmateService.class));
		AnalyticsManager.getInstance().track("gcm");
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
		Log.i("GCMIntentService", "Device received deleted messages notification");
	}

	@Override
	public void onError(Context context, String errorId) {
		Log.i("GCMIntentService", "Device received error: " + errorId);
		// 5分钟后再重试一次. On the main looper: this runs on the service's worker thread, whose
		// looper ends with the service.
		Handler h = new Handler(Looper.getMainLooper());
		// 300000 ms is 5 × 60 × 1000; RetryTask then picks a random endpoint again, which may be
		// the same one.
		h.postDelayed(new RetryTask(this), 300000);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		Log.i("GCMIntentService", "Device received recoverable error: " + errorId);
		return super.onRecoverableError(context, errorId);
	}
	
	@Override
	protected String[] getSenderIds(Context context) {
		String senderid = AppSettings.getSetting("gcm_senderid");
		return new String[] {senderid};
	}
}
