/*
 * Handles the reply to a user info update. It dismisses the progress dialog. When the JSON status
 * is 1 and data carries a non-empty avatar, it stores the avatar as uc_avatar and refreshes the
 * home screen's user panel. It always returns false, and any parse error is printed and ignored.
 */
package com.calbelio.vdownloader.account;

import android.app.ProgressDialog;

import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.utils.AppSettings;

import org.json.JSONObject;

final class UserInfoUpdateListener implements ApiRequest.ResponseValidator {
    UserInfoUpdateListener(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    final ProgressDialog progressDialog;

    @Override
    public boolean validate(String response) {
        try {
            System.out.println("ucuser updateUserInfo " + response);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (response != null && !response.equals("")) {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.optString("status");
                // Status 1 means success for this endpoint, whereas the login replies use 20000.
                if ("1".equals(status)) {
                    JSONObject resultInfo = jsonObject.optJSONObject("data");
                    String headurl = resultInfo.optString("avatar");
                    if (!"".equals(headurl)) {
                        AppSettings.setSetting("uc_avatar", headurl);
                        WapkaApplication.getInstance().getMainActivity().getHomeHelper().refreshUserInfo();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
