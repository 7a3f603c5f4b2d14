/*
 * Handles the server's reply to reportRegistration. Status "1" marks the device registered on the
 * server for the two-day lifespan set in GcmManager and records a "gcm_reg" event with the
 * registration id and gcm id. It returns false on every path, and parse errors are only logged.
 */
package com.calbelio.vdownloader.gcm;

import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;
import com.google.android.gcm.GCMRegistrar;

import org.json.JSONObject;

/**
 * 注册到服务器后执行的回调
 */
class RegisterCallback implements ApiRequest.ResponseValidator {
	final GcmManager manager;

	RegisterCallback(GcmManager manager) {
		this.manager = manager;
	}

	@Override
	public boolean validate(String response) {
		try {
			if (response == null || response.equals("")) {
				return false;
			}
			JSONObject json = new JSONObject(response);
			if ("1".equals(json.optString("status"))) {
				GCMRegistrar.setRegisteredOnServer(manager.context, true);
				AnalyticsManager.getInstance().track("gcm_reg", "reg_id", GCMRegistrar.getRegistrationId(manager.context), "gcm_id", AppSettings.getSetting("gcm_id"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
