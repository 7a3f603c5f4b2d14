/*
 * Handles the server reply to a channel report. It hides the page's loading bar and shows a
 * success toast only when the reply is JSON with "status" equal to "1". An empty reply, a
 * different status or a parse error each show the same failure toast.
 */
package com.calbelio.vdownloader.onlinetv;

import android.view.View;
import android.widget.Toast;

import com.calbelio.vdownloader.network.ApiRequest;

import org.json.JSONObject;

class ReportResponseCallback implements ApiRequest.ResponseValidator {
  final ChannelReportPage page;

  ReportResponseCallback(ChannelReportPage page) {
    this.page = page;
  }

  @Override
  public boolean validate(String response) {
    page.loadingBar.setVisibility(View.GONE);
    if (response == null || response.equals("")) {
      Toast.makeText(page.activity, "submit fail,please try again!",
          Toast.LENGTH_LONG).show();
      return false;
    }

    try {
      JSONObject jb = new JSONObject(response);
      // optString returns an empty string when "status" is absent, so a missing status falls
      // through to the failure branch.
      String code = jb.optString("status");
      if (code != null && code.equals("1")) {
        Toast.makeText(page.activity, "submit success", Toast.LENGTH_LONG)
            .show();
      } else {
        Toast.makeText(page.activity, "submit fail,please try again!",
            Toast.LENGTH_LONG).show();
      }
    } catch (Exception e) {
      Toast
          .makeText(page.activity, "submit fail,please try again!",
              Toast.LENGTH_LONG).show();
      e.printStackTrace();
    }
    // Every path through this method returns false, whether the report succeeded or failed.
    return false;
  }
}
