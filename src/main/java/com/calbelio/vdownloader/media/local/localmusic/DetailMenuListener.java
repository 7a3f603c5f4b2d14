/*
 * Routes taps on the detail screen's popup menu to rename or delete the song chosen through
 * onPosition.
 */
package com.calbelio.vdownloader.media.local.localmusic;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.ui.popup.ActionMenuPopup;

class DetailMenuListener implements ActionMenuPopup.ActionMenuListener {
	final LocalMusicDetailActivity activity;

	DetailMenuListener(LocalMusicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMenuItemClick(int index) {
		// Acts only for an index inside menuTitles and only while a song is selected. The title
		// resource at that index picks the action, so the order of menuTitles fixes which row does
		// what.
		if (index <= activity.menuTitles.length - 1 && activity.selectedMusic != null) {
			switch (activity.menuTitles[index]) {
			case R.string.media_local_music_menu_rename:
				activity.showRenameDialog();
				break;
			case R.string.media_local_music_menu_delete:
				activity.showDeleteDialog();
				break;
			default:
				break;
			}
		}
	}
}
