/*
 * Response callback for a request that fetches a share URL. It closes the progress dialog, stores
 * the returned URL in the helper's downloadUrl when the JSON reports status "1" with a non-empty
 * url, then opens the share UI, anchored to the view when one was given, otherwise full screen.
 */
package com.calbelio.vdownloader.favhis;

import android.app.ProgressDialog;
import android.view.View;

import com.calbelio.vdownloader.network.ApiRequest;

import org.json.JSONObject;

class ShareUrlResponseHandler implements ApiRequest.ResponseValidator {
    final ShareHelper shareHelper;
    final ProgressDialog progressDialog;
    final View anchorView;

    ShareUrlResponseHandler(ShareHelper shareHelper, ProgressDialog progressDialog, View anchorView) {
        this.shareHelper = shareHelper;
        this.progressDialog = progressDialog;
        this.anchorView = anchorView;
    }

    public boolean validate(String response) {
        try {
            if(this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }

            // For {"status":"1","url":"x"} downloadUrl becomes "x"; a null or empty response,
            // another status, or an empty url leaves downloadUrl unchanged.
            if(response != null && !response.equals("")) {
                String value = (new JSONObject(response)).optString("status");
                if(value != null && value.equals("1")) {
                    value = (new JSONObject(response)).optString("url");
                    if(!value.equals("")) {
                        this.shareHelper.downloadUrl = value;
                    }
                }
            }

            if(this.anchorView != null) {
                this.shareHelper.showShareWindow(this.anchorView);
            } else {
                this.shareHelper.showFullscreenShareDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
