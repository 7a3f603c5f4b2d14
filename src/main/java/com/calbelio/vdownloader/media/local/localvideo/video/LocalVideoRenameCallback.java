/*
 * Rename-dialog callback that asks the fragment's data store to rename the selected video to the
 * typed name, then shows a long toast chosen by the returned status code. Cancelling does nothing,
 * and dismissing clears the fragment's selection.
 */
package com.calbelio.vdownloader.media.local.localvideo.video;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.ui.dialog.RenameDialog;

class LocalVideoRenameCallback implements RenameDialog.Callback {

	final VideoListFragment page;

	LocalVideoRenameCallback(VideoListFragment page) {
		this.page = page;
	}

	@Override
	public void onCancel(String newName) {

	}

	@Override
	public void onConfirm(String newName) {
		if (page.videoDataStore == null || page.selectedVideo == null) {
			return;
		}

		// result codes: 1 success, 2 failure, 3 name exists, 4 empty name
		int result = page.videoDataStore.renameMedia(page.selectedVideo, newName);
		// Code 3 reports an existing name, code 4 an empty name and code 2 a failure. Any code
		// outside 1 to 4 shows no toast at all.
		switch (result) {
		case 1:
			page.showLongToast(R.string.media_local_video_rename_dialog_success_tips);
			break;
		case 3:
			page.showLongToast(R.string.media_local_video_rename_dialog_exist_tips);
			break;
		case 4:
			page.showLongToast(R.string.media_local_video_rename_dialog_null_tips);
			break;
		case 2:
			page.showLongToast(R.string.media_local_video_rename_dialog_fail_tips);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDismiss() {
		// Clearing the selection on every dismiss stops a later delete or rename from acting on a
		// stale video. The fragment therefore has to set the selection again before it opens each
		// dialog.
		page.selectedVideo = null;
	}

}
