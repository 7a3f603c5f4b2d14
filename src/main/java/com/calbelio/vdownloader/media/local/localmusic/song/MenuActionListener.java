/*
 * Routes a tap in the song action popup to the fragment by looking up the tapped index in
 * menuTitles; the delete title opens the delete dialog.
 */
package com.calbelio.vdownloader.media.local.localmusic.song;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.ui.popup.ActionMenuPopup;

class MenuActionListener implements ActionMenuPopup.ActionMenuListener {

	final SongListFragment fragment;

	MenuActionListener(
			SongListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMenuItemClick(int index) {
		// Indexes past the end of the array, and taps made while no song is selected, are ignored.
		if (index > fragment.menuTitles.length - 1 || 
				fragment.selectedMusic == null) {
			return;
		}
		switch (fragment.menuTitles[index]) {
		case R.string.media_local_music_menu_delete:
			fragment.showDeleteDialog();
			break;
		default:
			break;
		}
	}
}
