/*
 * Handles a tap in the video list dialog: it looks up the tapped task through the adapter and,
 * when a selection listener and task exist, closes the dialog and passes the task to the listener.
 */
package com.calbelio.vdownloader.player;

import android.view.View;
import android.widget.AdapterView;

import com.calbelio.vdownloader.download.VideoTask;

class VideoItemClickListener implements AdapterView.OnItemClickListener {

  final VideoListDialog owner;
  final VideoListDialog.VideoListAdapter adapter;

  VideoItemClickListener(VideoListDialog dialog, VideoListDialog.VideoListAdapter adapter){
      this.owner = dialog;
      this.adapter = adapter;
  }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if(adapter != null){
            VideoTask task = (VideoTask) adapter.getItem(i);
            if(owner.listener != null
                    && task != null){
                // The dismiss listener given to show is detached first, so closing on a selection
                // does not run it.
                if(owner.dialog != null) {
                    owner.dialog.setOnDismissListener(null);
                }
                owner.dismiss();
                owner.listener.onVideoSelected(task);
            }
        }
    }
}
