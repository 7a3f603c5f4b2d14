/*
 * Click handler for a download row action; it closes the adapter's menu and passes the view and
 * task to the adapter's listener, if one is set.
 */
package com.calbelio.vdownloader.download.downloadex;

import android.view.View;

import com.calbelio.vdownloader.download.VideoTask;

class TaskActionClickListener implements View.OnClickListener {
    final DownloadListAdapter adapter;
    final VideoTask task;

    TaskActionClickListener(
            DownloadListAdapter adapter, VideoTask task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        adapter.hideMenu();
        if (adapter.listener != null) {
            adapter.listener.onDownloadClick(v, task);
        }
    }


}
