/*
 * Handles a tap on a row's option button: it reports the row position to the adapter's listener,
 * which sets the fragment's selected song, and then opens the action popup.
 */
package com.calbelio.vdownloader.media.local.localmusic.song;

import android.view.View;

class SongItemMenuListener implements View.OnClickListener {
	
	final SongListAdapter adapter;
	final int position;

	SongItemMenuListener(
			SongListAdapter adapter,
			int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View anchor) {
		// Reporting comes first so that the selection is already set when a menu item is tapped.
		if (adapter.listener != null) {
			adapter.listener.onPosition(position);
		}
		if (adapter.callback != null) {
			// The popup is raised by a quarter of the button's height, so for a 48-pixel button it
			// drops down 12 pixels higher than its default spot.
			adapter.callback.showAsDropDown(anchor, 0, -anchor.getHeight()/4);
		}
	}
}
