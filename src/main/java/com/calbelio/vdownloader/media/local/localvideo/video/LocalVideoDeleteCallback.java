/*
 * Confirm-dialog callback that deletes the fragment's selected video through its data store and
 * shows a long toast for success or failure. Dismissing the dialog clears the selection, so the
 * fragment must set selectedVideo before it shows the dialog.
 */
package com.calbelio.vdownloader.media.local.localvideo.video;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.ui.dialog.ConfirmDialog;

class LocalVideoDeleteCallback implements ConfirmDialog.Callback {

	final VideoListFragment page;

	LocalVideoDeleteCallback(VideoListFragment page) {
		this.page = page;
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onConfirm() {
		// With no store or no selection the confirm does nothing and shows no toast.
		if (page.videoDataStore == null || page.selectedVideo == null) {
			return;
		}

		boolean result = page.videoDataStore.deleteMedia(page.selectedVideo);
		if (result) {
			page.showLongToast(R.string.media_local_video_delete_dialog_success_tips);
		} else {
			page.showLongToast(R.string.media_local_video_delete_dialog_fail_tips);
		}
	}

	@Override
	public void onDismiss() {
		page.selectedVideo = null;
	}

}
