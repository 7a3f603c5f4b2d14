/*
 * Plays the tapped playlist row and closes the dialog. The row index equals the playlist position
 * because the adapter binds rows one to one with the list.
 */
package com.calbelio.vdownloader.player.music;

import android.view.View;
import android.widget.AdapterView;

class PlaylistItemClickListener implements AdapterView.OnItemClickListener {
    final PlaylistDialogFragment fragment;

    PlaylistItemClickListener(PlaylistDialogFragment playlistDialogFragment) {
        this.fragment = playlistDialogFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        // playAt ignores the play mode and skips a paused track.
        MusicPlayerManager.getInstance().playAt(index);
        if (this.fragment.dialog != null) {
            this.fragment.dialog.dismiss();
        }
    }
}
