/*
 * Handles the server reply to a meme delete request sent by MemeDetailPage.deleteMeme: it
 * dismisses the spinner dialog, parses the reply as JSON and treats a "status" of "1" as success.
 * Every other outcome falls through to one failure toast, including an empty reply and a parse
 * exception.
 */
package com.calbelio.vdownloader.meme;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.calbelio.vdownloader.network.ApiRequest;

import org.json.JSONObject;

class MemeDeleteCallback implements ApiRequest.ResponseValidator {
    final MemeDetailPage page;
    final ProgressDialog loadingDialog;
    MemeDeleteCallback(MemeDetailPage page, ProgressDialog loadingDialog){
        this.page = page;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public boolean validate(String s) {

        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (s != null && !s.equals("")) {
                JSONObject o = new JSONObject(s);
                if ("1".equals(o.optString("status"))) {
                    Toast.makeText(page.activity, "Deleted successfully", Toast.LENGTH_SHORT).show();
                    // Without a deleted listener the page stays open after a successful delete and
                    // only the toast shows.
                    if (page.deletedListener != null) {
                        page.deletedListener.onMemeDeleted();
                        page.close(false);
                    }

                    return false;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toast.makeText(page.activity, "Delete failed, Please try again!", Toast.LENGTH_SHORT).show();
        return false;
    }
}
