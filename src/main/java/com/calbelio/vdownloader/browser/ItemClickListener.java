/*
 * Turns a tap on a row of the dialog's file list into the playlist file at the same position. It
 * passes that file, with the adapter and view given at construction, to the dialog's
 * onItemSelected.
 */
package com.calbelio.vdownloader.browser;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final View itemView;
    final VideoDownloadDialog.VideoListAdapter row;
    final VideoDownloadDialog owner;

    ItemClickListener(VideoDownloadDialog owner, VideoDownloadDialog.VideoListAdapter row, View itemView) {
        this.owner = owner;
        this.row = row;
        this.itemView = itemView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps made before video info has arrived are ignored.
        if (this.owner.videoInfo != null) {
            Playlist.PlaylistFile file = this.owner.videoInfo.getFile(position);
            this.owner.onItemSelected(file, this.row, this.itemView);
        }
    }
}
