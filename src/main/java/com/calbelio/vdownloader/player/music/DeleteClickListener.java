/*
 * Forwards a row's delete-button click to the adapter's delete listener, passing the position
 * captured when the row was bound.
 */
package com.calbelio.vdownloader.player.music;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final PlaylistAdapter adapter;
    final int position;

    DeleteClickListener(PlaylistAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        // The listener is optional; with none set the click does nothing.
        if (this.adapter.listener != null) {
            this.adapter.listener.onItemDelete(this.position);
        }
    }
}
