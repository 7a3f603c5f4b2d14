/*
 * Popup-menu listener for the local video list. It maps the clicked position to a title resource
 * in the fragment's menuTitleIds. The hide entry opens private-video verification, the delete
 * entry opens the delete dialog, and any other entry is ignored.
 */
package com.calbelio.vdownloader.media.local.localvideo.video;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.ui.popup.ActionMenuPopup;
import com.calbelio.vdownloader.media.local.privatevideo.PrivateVideoVerifyActivity;

class LocalVideoMenuCallback implements ActionMenuPopup.ActionMenuListener {

	final VideoListFragment page;

	LocalVideoMenuCallback(VideoListFragment page) {
		this.page = page;
	}

	@Override
	public void onMenuItemClick(int index) {
		int itemCount = page.menuTitleIds.length;
		// A position past the last title, for example index 2 when there are two titles, is
		// ignored, and so is a click when no video is selected.
		if (index > itemCount - 1 || page.selectedVideo == null) {
			return;
		}

		int titleId = page.menuTitleIds[index];
		// The action is chosen by title id rather than position, so reordering menuTitleIds does
		// not change which action each entry runs.
		switch (titleId) {
		case R.string.media_local_video_menu_hide:
			PrivateVideoVerifyActivity.startVerifyFromFragment(page);
			break;
		case R.string.media_local_video_menu_delete:
			page.showDeleteDialog();
			break;
		default:
			break;
		}
	}

}
