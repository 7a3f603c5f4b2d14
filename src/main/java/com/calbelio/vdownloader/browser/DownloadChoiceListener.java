/*
 * Sends every video in the adapter's item list either to the cloud service, as one batch of
 * name-to-URL pairs, or to the local download client one item at a time.
 */
package com.calbelio.vdownloader.browser;

import android.widget.Toast;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.cloud2.CloudApi;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.utils.QueryParams;
import com.calbelio.vdownloader.utils.UiCallbacks;

class DownloadChoiceListener implements UiCallbacks.ProgressListener {
    final VideoDownloadDialog.VideoListAdapter group;

    DownloadChoiceListener(VideoDownloadDialog.VideoListAdapter group) {
        this.group = group;
    }

    @Override
    public void onProgress(int tabId) {
        // Choice 2 goes to the cloud; any other value queues local downloads and shows a toast.
        if (tabId == 2) {
            QueryParams params = new QueryParams();
            for (VideoItem item : this.group.items) {
                params.addParam(item.getName(), item.getDownloadUrl());
            }
            // The whole batch goes in one call, and the owning dialog's callback receives the
            // result.
            CloudApi.addTasks(this.group.owner.context, params, this.group.owner.callback);
            return;
        }
        for (VideoItem item2 : this.group.items) {
            DownloadClient.getInstance().addTask(item2);
        }
        // A duration of 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.group.owner.context, R.string.download_add, 1).show();
    }
}
