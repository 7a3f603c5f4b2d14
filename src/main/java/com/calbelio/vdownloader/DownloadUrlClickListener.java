/*
 * Download button of the media-url dialog: dismisses the dialog, queues the url as a download task
 * tagged external_call, and toasts the outcome.
 */
package com.calbelio.vdownloader;

import android.view.View;
import android.widget.Toast;

import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.utils.ExitDialog;

class DownloadUrlClickListener implements View.OnClickListener {
    final ExternalIntentHandler owner;
    final ExitDialog dialog;
    final String url;

    DownloadUrlClickListener(ExternalIntentHandler owner, ExitDialog dialog, String url) {
        this.owner = owner;
        this.dialog = dialog;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // A null result from addUrlTask is reported as "Task exist" and any other result as added;
        // the literal 0 equals Toast.LENGTH_SHORT.
        if (DownloadClient.getInstance().addUrlTask(url, "external_call") == null) {
            Toast.makeText(owner.context, "Task exist", 0).show();
        } else {
            Toast.makeText(owner.context, R.string.download_add, Toast.LENGTH_SHORT).show();
        }
    }
}
