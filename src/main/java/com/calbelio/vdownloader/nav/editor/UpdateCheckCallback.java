/*
 * Handles the url_check_nav reply from NavManager.checkForUpdates. Only when both "status" and
 * "update" are "1" does it call fetchNavById("navcheck"), whose reply reaches listeners under that
 * action. Other replies, empty responses and parse errors lead to nothing further, and the method
 * always returns false.
 */
package com.calbelio.vdownloader.nav.editor;

import com.calbelio.vdownloader.network.ApiRequest;

import org.json.JSONObject;

class UpdateCheckCallback implements ApiRequest.ResponseValidator {
    final NavManager manager;

    UpdateCheckCallback(NavManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean validate(String response) {
        try {
            if (response != null && !response.equals("")) {
                final JSONObject json = new JSONObject(response);
                final String status = json.optString("status");
                final String update = json.optString("update");
                if (status != null && status.equals("1")) {
                    if (update != null && update.equals("1")) {
                        manager.fetchNavById("navcheck");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
