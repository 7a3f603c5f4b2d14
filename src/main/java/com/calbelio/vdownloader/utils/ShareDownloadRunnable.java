/*
 * Delayed task posted by handleShareData for wapkapid- shares; it queues the built video item in
 * the shared DownloadClient, then shows a long toast on the handler's activity saying the download
 * was added.
 */
package com.calbelio.vdownloader.utils;

import android.widget.Toast;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.download.DownloadClient;

class ShareDownloadRunnable implements Runnable {
    final ShareLinkHandler owner;
    final VideoItem item;

    ShareDownloadRunnable(ShareLinkHandler owner, VideoItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void run() {
        DownloadClient client = DownloadClient.getInstance();
        client.addTask(item);
        final Toast toast = Toast.makeText(owner.activity, R.string.download_add,
                Toast.LENGTH_LONG);
        toast.show();
    }
}
