/*
 * Handles a click on a video row's option button. It reports the row's fixed position first, so
 * the selection is set before the adapter's popup menu opens.
 */
package com.calbelio.vdownloader.media.local.localvideo.video;

import android.view.View;

class VideoItemClickListener implements View.OnClickListener {
    final VideoListAdapter adapter;
    final int position;

    VideoItemClickListener(VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onPosition(this.position);
        }

        if (this.adapter.callback != null) {
            // Opens the popup a quarter of the button height higher; a 40 px button gives -10.
            this.adapter.callback.showAsDropDown(view, 0, -view.getHeight() / 4);
        }

    }
}
