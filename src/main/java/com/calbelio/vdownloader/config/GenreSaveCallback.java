/*
 * Handles the save-genres response: closes the spinner, then shows a success toast when the body
 * is non-empty JSON whose status is "1", and a failure toast for anything else, including a parse
 * error.
 */
package com.calbelio.vdownloader.config;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.calbelio.vdownloader.network.ApiRequest;

import org.json.JSONObject;

final class GenreSaveCallback implements ApiRequest.ResponseValidator {
    final ProgressDialog progressDialog;
    final Activity activity;

    GenreSaveCallback(ProgressDialog progressDialog, Activity activity) {
        this.progressDialog = progressDialog;
        this.activity = activity;
    }

    @Override
    public boolean validate(String result) {
        try {
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.cancel();
            // Any status other than "1", such as "0" or a missing field, counts as failure; false
            // is returned either way.
            if (!(result == null || result.equals("") || !"1".equals(new JSONObject(result).optString("status")))) {
                Toast.makeText(activity, "Setting success", Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toast.makeText(activity, "Setting failed,Please try again!", Toast.LENGTH_SHORT).show();
        return false;
    }
}
