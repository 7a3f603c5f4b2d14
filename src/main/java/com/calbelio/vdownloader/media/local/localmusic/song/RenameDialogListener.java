/*
 * Handles the rename dialog for the selected song: on confirm it hands the entered text to the
 * music manager and turns the numeric result into a toast, and on dismiss it clears the fragment's
 * selection.
 */
package com.calbelio.vdownloader.media.local.localmusic.song;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.ui.dialog.RenameDialog;

class RenameDialogListener implements RenameDialog.Callback {
	
	final SongListFragment fragment;

	RenameDialogListener(
			SongListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancel(String content) {
		// Do nothing
	}

	@Override
	public void onConfirm(String content) {
		if (fragment.musicManager == null || 
				fragment.selectedMusic == null) {
			return;
		}
		int result = fragment.musicManager.renameMedia(fragment.selectedMusic, content);
		// Result 1 shows the success tip, 2 the fail tip, 3 the exist tip and 4 the null tip; any
		// other value shows nothing.
		switch (result) {
		case 1:
			fragment.showLongToast(R.string.media_local_music_rename_dialog_success_tips);
			break;
		case 2:
			fragment.showLongToast(R.string.media_local_music_rename_dialog_fail_tips);
			break;
		case 3:
			fragment.showLongToast(R.string.media_local_music_rename_dialog_exist_tips);
			break;
		case 4:
			fragment.showLongToast(R.string.media_local_music_rename_dialog_null_tips);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDismiss() {
		fragment.selectedMusic = null;
	}

}
