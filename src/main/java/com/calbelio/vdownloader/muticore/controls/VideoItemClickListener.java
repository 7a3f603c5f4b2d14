/*
 * Handles a tap on a row of the VideoListDialog list. It looks up the VideoTask through the
 * adapter's newest-first mapping and closes the dialog. It then reports the task to the select
 * listener unless its taskId equals selectedId.
 */
package com.calbelio.vdownloader.muticore.controls;

import android.view.View;
import android.widget.AdapterView;

import com.calbelio.vdownloader.download.VideoTask;

class VideoItemClickListener implements AdapterView.OnItemClickListener {
    final VideoListDialog listDialog;
    final VideoListDialog.VideoListAdapter adapter;

    VideoItemClickListener(VideoListDialog videolistdialog, VideoListDialog.VideoListAdapter videolistadapter) {
        listDialog = videolistdialog;
        adapter = videolistadapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        VideoTask task = (VideoTask) adapter.getItem(i);
        if (task != null && listDialog.listener != null && listDialog.dialog != null) {
            // The dismiss listener given to show is removed first, so choosing a video does not
            // run it; closing the dialog any other way still does.
            listDialog.dialog.setOnDismissListener(null);
            listDialog.dismiss();
            if (task.taskId != listDialog.selectedId)
                listDialog.listener.onVideoSelected(listDialog.listType, task);
        }
    }
}
