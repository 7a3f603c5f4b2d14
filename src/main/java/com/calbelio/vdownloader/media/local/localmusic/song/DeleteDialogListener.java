/*
 * Handles the answer to the song delete confirmation: on confirm it deletes the fragment's
 * selected song through the music manager and shows a success or failure toast, and on dismiss it
 * clears the selection.
 */
package com.calbelio.vdownloader.media.local.localmusic.song;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.actions.MediaActions;
import com.calbelio.vdownloader.media.local.common.model.MusicInfo;
import com.calbelio.vdownloader.media.local.common.ui.dialog.ConfirmDialog;

class DeleteDialogListener implements ConfirmDialog.Callback {
	
	final SongListFragment fragment;

	DeleteDialogListener(
			SongListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancel() {
		// Do nothing
	}

	@Override
	public void onConfirm() {
		if (fragment.musicManager == null || 
				fragment.selectedMusic == null) {
			return;
		}
		if (fragment.musicManager.deleteMedia((MusicInfo)fragment.selectedMusic)) {
			// Playback of the song's path is stopped only after a successful delete; a failed
			// delete leaves playback alone.
			MediaActions.stopPlayingPath(fragment.selectedMusic.getMediaPath());
			fragment.showLongToast(R.string.media_local_music_delete_dialog_success_tips);
		} else {
			fragment.showLongToast(R.string.media_local_music_delete_dialog_fail_tips);
		}
	}

	@Override
	public void onDismiss() {
		fragment.selectedMusic = null;
	}

}
