package com.calbelio.vdownloader.utils;

import android.app.Activity;

import com.calbelio.vdownloader.network.ApiRequest;

import org.json.JSONObject;

/**
 * Registers the device with the server (url_checkin): it sends the device details AppSettings
 * gathers (imei, imsi, mac_address), and the reply's data.clientid becomes the "clientid" setting
 * that every later request carries. The update reply's "resetup" asks for it again.
 */
public class CheckinManager {
    final Activity activity;

    public CheckinManager(Activity activity) {
        this.activity = activity;
    }

    /** Registers once: only while there is no clientid yet. */
    public void checkin() {
        String clientId = AppSettings.getSetting("clientid");
        if (clientId == null || clientId.equals("")) {
            sendDeviceInfo();
        }
    }

    public void sendDeviceInfo() {
        ApiRequest request = new ApiRequest();
        request.params.loadFromPreferences("imei", "imsi", "mac_address");
        request.setup("url_checkin", 0, new ApiRequest.ResponseValidator() {
            @Override
            public boolean validate(String response) {
                JSONObject result = ApiRequest.parseJsonStatus(response);
                JSONObject data = result == null ? null : result.optJSONObject("data");
                String clientId = data == null ? "" : data.optString("clientid");
                if (!clientId.equals("")) {
                    AppSettings.setSetting("clientid", clientId);
                }
                // Never cached: the reply is used once.
                return false;
            }
        });
        request.execute2();
    }
}
