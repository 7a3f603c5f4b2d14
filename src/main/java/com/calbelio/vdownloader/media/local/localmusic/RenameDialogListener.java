/*
 * Applies the rename dialog's answer to the detail screen's selected song. renameMedia on the
 * shared worker returns a result code, and each code shows its own toast. On success, the
 * in-memory MusicInfo is rebuilt from the renamed file. onDismiss clears the selection, so the
 * menu needs a new onPosition before it can act again.
 */
package com.calbelio.vdownloader.media.local.localmusic;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.ui.dialog.RenameDialog;
import com.calbelio.vdownloader.media.local.common.util.FileNameUtils;

import java.io.File;

class RenameDialogListener implements RenameDialog.Callback {
	final LocalMusicDetailActivity activity;

	RenameDialogListener(LocalMusicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(String text) {
	}

	@Override
	public void onConfirm(String fileName) {
		// Result codes: 1 success, 2 failure, 3 name exists, 4 empty name
		switch (activity.dataHelper.renameMedia(activity.selectedMusic, fileName)) {
		case 1:
			// Builds the new path from the old path's parent folder and extension around the typed
			// name; for example, if getExtension returns ".mp3", parent "/music" and name "b" give
			// "/music/b.mp3" with File.separator "/".
			String parentPath = FileNameUtils
					.getParentPath(activity.selectedMusic.getMediaPath());
			String extension = FileNameUtils
					.getExtension(activity.selectedMusic.getMediaPath());
			// If any part is missing, the song object is left unchanged, though the success toast
			// still shows.
			if (parentPath != null && fileName != null && extension != null) {
				File tmpFile = new File(parentPath + File.separator + fileName
						+ extension);
				activity.selectedMusic.setDisplayName(FileNameUtils.getDisplayName(tmpFile
						.getName()));
				activity.selectedMusic.setFileName(tmpFile.getName());
				activity.selectedMusic.setData(tmpFile.getAbsolutePath());
				// Date and size are read from disk after the rename; java.io.File gives 0 for both
				// if the file is not there.
				activity.selectedMusic.setDateModified(tmpFile.lastModified());
				activity.selectedMusic.setSize(tmpFile.length());
			}
			activity.showLongToast(R.string.media_local_music_rename_dialog_success_tips);
			break;
		case 2:
			activity.showLongToast(R.string.media_local_music_rename_dialog_fail_tips);
			break;
		case 3:
			activity.showLongToast(R.string.media_local_music_rename_dialog_exist_tips);
			break;
		case 4:
			activity.showLongToast(R.string.media_local_music_rename_dialog_null_tips);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDismiss() {
		// Clears the shared selection whichever way the dialog was closed.
		activity.selectedMusic = null;
	}
}
