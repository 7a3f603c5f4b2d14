/*
 * Maps taps on the number-sort popup to sorting the current tab by name or by number, and logs the
 * chosen type to analytics.
 */
package com.calbelio.vdownloader.media.local.localmusic;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.sorter.MediaDataSorter;
import com.calbelio.vdownloader.media.local.common.ui.popup.ActionMenuPopup;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class LocalMusicFilterMenuListener implements ActionMenuPopup.ActionMenuListener {
	final LocalMusicActivity activity;
	
	LocalMusicFilterMenuListener(LocalMusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMenuItemClick(int index) {
		// Only indexes inside numberSortTitles count. The title resource at that index picks the
		// case, and any title not listed does nothing.
		if (index <= activity.numberSortTitles.length - 1) {
			switch (activity.numberSortTitles[index]) {
			case R.string.media_local_more_option_item_sort_by_name:
				// Name passes true and Number passes false as the second argument to
				// sortCurrentTab.
				activity.sortCurrentTab(MediaDataSorter.SortType.Name, true);
				AnalyticsManager.getInstance().track( "local_music_sort", "type",
						"name");
				break;
			case R.string.media_local_more_option_item_sort_by_number:
				activity.sortCurrentTab(MediaDataSorter.SortType.Number, false);
				AnalyticsManager.getInstance().track( "local_music_sort", "type",
						"number");
				break;
			}
		}
	}
}
