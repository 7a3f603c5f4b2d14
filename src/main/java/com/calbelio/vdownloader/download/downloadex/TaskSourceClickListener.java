/*
 * Opens the web page a download came from in a browser tab, after closing the adapter's menu.
 */
package com.calbelio.vdownloader.download.downloadex;

import android.view.View;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.download.VideoTask;

class TaskSourceClickListener implements View.OnClickListener {
    final DownloadListAdapter adapter;
    final VideoTask task;

    TaskSourceClickListener(DownloadListAdapter adapter, VideoTask task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        adapter.hideMenu();

        // A null task, item or page URL, or an empty URL, leaves the click doing nothing beyond
        // closing the menu.
        if (task != null && task.videoItem != null && task.videoItem.getPageUrl() != null &&
                !task.videoItem.getPageUrl().equals("")) {
            adapter.activity.openBrowserTab(task.videoItem.getPageUrl()
                    , "videos"
                    , false
                    , MainActivity.Tab.download.toString(), null);
        }
    }


}
