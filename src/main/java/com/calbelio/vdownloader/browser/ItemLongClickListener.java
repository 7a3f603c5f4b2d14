/*
 * Handles a long press on the dialog's file list: it vibrates for 50 ms, marks the dialog as
 * having a selection, then selects the file at that position as a tap would.
 */
package com.calbelio.vdownloader.browser;

import android.os.Vibrator;
import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final View itemView;
    final VideoDownloadDialog.VideoListAdapter row;
    final VideoDownloadDialog owner;

    ItemLongClickListener(VideoDownloadDialog owner, VideoDownloadDialog.VideoListAdapter row, View itemView) {
        this.owner = owner;
        this.row = row;
        this.itemView = itemView;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignored until video info exists; vibrating needs the VIBRATE permission.
        if (this.owner.videoInfo != null) {
            ((Vibrator) this.owner.context.getSystemService("vibrator")).vibrate(50);
            this.owner.hasSelection = true;
            Playlist.PlaylistFile file = this.owner.videoInfo.getFile(position);
            this.owner.onItemSelected(file, this.row, this.itemView);
        }
        // Returns true even when ignored, so the press is consumed and no click follows.
        return true;
    }
}
