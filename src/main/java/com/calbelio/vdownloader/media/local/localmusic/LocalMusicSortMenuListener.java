/*
 * Handles the main sort popup: sorting the current tab by name or by date, each logged to
 * analytics, and select-all, which hands over to selectAllSongs.
 */
package com.calbelio.vdownloader.media.local.localmusic;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.sorter.MediaDataSorter;
import com.calbelio.vdownloader.media.local.common.ui.popup.ActionMenuPopup;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class LocalMusicSortMenuListener implements ActionMenuPopup.ActionMenuListener {
	final LocalMusicActivity activity;
	
	LocalMusicSortMenuListener(LocalMusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMenuItemClick(int index) {
		// The index must fall inside sortTitles. Dispatch is on the title resource at that index,
		// so reordering sortTitles moves the actions with it.
		if (index <= activity.sortTitles.length - 1) {
			switch (activity.sortTitles[index]) {
			case R.string.media_local_more_option_item_sort_by_name:
				// Name passes true and Date passes false as the second argument to sortCurrentTab.
				activity.sortCurrentTab(MediaDataSorter.SortType.Name, true);
				AnalyticsManager.getInstance().track( "local_music_sort", "type",
						"name");
				break;
			case R.string.media_local_more_option_item_sort_by_date:
				activity.sortCurrentTab(MediaDataSorter.SortType.Date, false);
				AnalyticsManager.getInstance().track( "local_music_sort", "type",
						"date");
				break;
			case R.string.media_local_more_option_item_select_all:
				// Unlike the sort cases, this one is not logged here.
				activity.selectAllSongs();
				break;
			}
		}
	}
}
