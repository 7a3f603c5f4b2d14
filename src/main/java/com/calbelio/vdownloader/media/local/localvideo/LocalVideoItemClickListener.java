/*
 * Handles a click on a row's option button. It first reports its fixed row position to the
 * adapter's position listener, so the tapped video becomes the selection before the adapter's
 * popup menu opens at the button.
 */
package com.calbelio.vdownloader.media.local.localvideo;

import android.view.View;

class LocalVideoItemClickListener implements View.OnClickListener {
    final LocalVideoListAdapter adapter;
    final int position;

    LocalVideoItemClickListener(LocalVideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onPosition(this.position);
        }

        if (this.adapter.callback != null) {
            // Shifts the popup up by a quarter of the button height; a 40 px button gives a y
            // offset of -10.
            this.adapter.callback.showAsDropDown(view, 0, -view.getHeight() / 4);
        }

    }
}
