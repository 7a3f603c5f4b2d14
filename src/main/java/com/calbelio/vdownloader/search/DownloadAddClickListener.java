/*
 * Handles a tap on a dialog's add-download button. It closes the dialog, asks the shared
 * DownloadClient to queue the stored URL with its source tag, and shows a short toast with the
 * outcome.
 */
package com.calbelio.vdownloader.search;

import android.view.View;
import android.widget.Toast;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.utils.ExitDialog;

class DownloadAddClickListener implements View.OnClickListener {
    final SearchPage searchPage;
    final ExitDialog helper;
    final String url;
    final String from;

    DownloadAddClickListener(SearchPage searchPage, ExitDialog dialogHelper, String targetUrl, String source) {
        this.searchPage = searchPage;
        this.helper = dialogHelper;
        this.url = targetUrl;
        this.from = source;
    }

    @Override
    public void onClick(View view) {
        helper.dismiss();
        // A null result from addUrlTask is read as the URL already being queued, so only the "Task
        // exist" toast appears; toast duration 0 is Toast.LENGTH_SHORT.
        if (DownloadClient.getInstance().addUrlTask(url, from) == null) {
            Toast.makeText(searchPage.activity, "Task exist", 0).show();
        } else {
            Toast.makeText(searchPage.activity, R.string.download_add, 0).show();
        }
    }
}
