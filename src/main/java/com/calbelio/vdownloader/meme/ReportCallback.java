/*
 * Handles the report reply for MemeReportPage: it hides the spinner, and on a JSON "status" of "1"
 * shows a success toast and clears the form. A null reply, any other status or a parse exception
 * shows the failure toast instead.
 */
package com.calbelio.vdownloader.meme;

import android.view.View;
import android.widget.Toast;

import com.calbelio.vdownloader.network.ApiRequest;

import org.json.JSONObject;

class ReportCallback implements ApiRequest.ResponseValidator {
    final MemeReportPage page;
    ReportCallback(MemeReportPage page){
        this.page = page;
    }
    public boolean validate(java.lang.String str) {
        try {
            page.loadingView.setVisibility(View.GONE);
            if (str != null && new JSONObject(str).optString("status").equals("1")) {
                Toast.makeText(page.activity, "Report done", Toast.LENGTH_SHORT).show();
                page.resetForm();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toast.makeText(page.activity, "Report failed, Please try again!", Toast.LENGTH_SHORT).show();
        return false;
    }
}
