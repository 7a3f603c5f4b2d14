/*
 * On any broadcast it receives, starts VidmateService, but only when no running service has its
 * class name. This avoids repeated start requests; any failure is only printed.
 */
package com.calbelio.vdownloader.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calbelio.vdownloader.pushmsg.VidmateService;

public class NotificationReceiver extends BroadcastReceiver {
	
	/**
	 * Compared with each running service's class name. It must equal VidmateService's fully
	 * qualified name, or the check never matches and every broadcast starts the service again.
	 */
	private final String serviceClassName = "com.calbelio.vdownloader.pushmsg.VidmateService";

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
			
			for (ActivityManager.RunningServiceInfo service :
				manager.getRunningServices(Integer.MAX_VALUE)) {
				if (serviceClassName.equals(service.service.getClassName())) {
					return;
				}
			}
			
			context.startService(new Intent(context, VidmateService.class));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
}
