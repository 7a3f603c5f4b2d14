/*
 * Handles a delete from the playlist dialog. It stops everything when at most one track is left,
 * moves playback on when the playing track is deleted, then removes the position and refreshes the
 * dialog.
 */
package com.calbelio.vdownloader.player.music;

class PlaylistDeleteListener implements PlaylistAdapter.DeleteListener {
    final PlaylistDialogFragment fragment;

    PlaylistDeleteListener(PlaylistDialogFragment playlistDialogFragment) {
        this.fragment = playlistDialogFragment;
    }

    @Override
    public void onItemDelete(int position) {
        // stopPlayback nulls the playlist, so the removeAt below then finds nothing to remove.
        if (MusicPlayerManager.getInstance().getPlaylistSize() <= 1) {
            MusicPlayerManager.stopPlayback(this.fragment.getActivity());
        } else if (MusicPlayerManager.getInstance().getCurrentIndex() == position) {
            // Advancing happens before removal, while the current track is still in the list.
            MusicPlayerManager.getInstance().playNext();
        }
        MusicPlayerManager.getInstance().removeAt(position);
        this.fragment.refreshPlaylist(false);
    }
}
