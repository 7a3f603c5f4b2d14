/*
 * Handles two custom broadcast actions. The DOMAIN action reloads domains through DomainManager,
 * and UPDATE_RUNTIME stores the intent's key and value extras in AppSettings. Other actions and a
 * null action do nothing, and exceptions are only printed.
 */
package com.calbelio.vdownloader.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.DomainManager;

public class ProcessBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String action = intent.getAction();
			if (action != null 
					&& action.equals("com.calbelio.vdownloader.action.DOMAIN")) {
				DomainManager.loadDomains();
			} else if (action != null 
					&& action.equals("com.calbelio.vdownloader.action.UPDATE_RUNTIME")) {
				String key = intent.getStringExtra("key");
				String value = intent.getStringExtra("value"); 
				// A missing or empty key or value returns early, so this broadcast never writes an
				// empty entry into AppSettings.
				if (key == null || key.equals("") || value == null || value.equals("")) {
					return;
				}
				
				AppSettings.setSetting(key, value);				
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
}
