/*
 * Handles the server reply to a meme upload for the post activity. The progress dialog is closed
 * first. A status of "1" with a non-empty share_url then marks the post as done. Any other reply,
 * an empty one or a parse error shows a toast and resets the post state and button text.
 */
package com.calbelio.vdownloader.meme;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.network.ApiRequest;

import org.json.JSONObject;

class MemeUploadCallback implements ApiRequest.ResponseValidator {

    final MemePostActivity activity;

    final ProgressDialog dialog;

    MemeUploadCallback(MemePostActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public boolean validate(String content) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (content != null && !content.equals("")) {
                JSONObject obj = new JSONObject(content);
                String status = obj.optString("status");
                if ("1".equals(status)) {
                    JSONObject dataObj = obj.optJSONObject("data");
                    String shareUrl = dataObj.optString("share_url");
                    String shareMsg = dataObj.optString("share_msg");
                    if (shareUrl != null && !shareUrl.equals("")) {
                        // Success sets state 2 and the "Posted" button, and stores the share link
                        // and message on the activity.
                        activity.postState = 2;
                        activity.postButton.setText("Posted");
                        activity.postButton.setBackgroundResource(R.drawable.meme_posted);
                        activity.shareUrl = shareUrl;
                        activity.shareMsg = shareMsg;
                        // Returns false on every path, success included.
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on every failure path, exceptions included, because the success branch returns
        // early.
        Toast.makeText(activity, "No network! save successfully, but upload to Vidmate fails. ", Toast.LENGTH_LONG).show();
        activity.postState = 0;
        activity.postButton.setText("Post");
        return false;
    }
}
