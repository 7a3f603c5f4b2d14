/*
 * Handles taps on the menu built from folderMenuTexts. The row's title resource picks a sort,
 * which sortCurrentPage applies to the current page and AnalyticsManager records.
 */
package com.calbelio.vdownloader.media.local.localvideo;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.sorter.MediaDataSorter;
import com.calbelio.vdownloader.media.local.common.ui.popup.ActionMenuPopup;
import com.calbelio.vdownloader.utils.AnalyticsManager;

/**
 * Uses the same lookup as LocalVideoSortMenuListener, but over folderMenuTexts, which offers
 * name and number sorting.
 */
class LocalVideoNumberSortListener implements ActionMenuPopup.ActionMenuListener {

    final LocalVideoActivity activity;

    LocalVideoNumberSortListener(LocalVideoActivity a) {
        activity = a;
    }

    @Override
    public void onMenuItemClick(int position) {

        // Positions past the end of folderMenuTexts are ignored.
        if (position <= activity.folderMenuTexts.length - 1) {
            switch (activity.folderMenuTexts[position]) {
                case R.string.media_local_more_option_item_sort_by_name:
                    // Name passes true as the ascending flag and number passes false; for example,
                    // if folderMenuTexts[1] is the number entry, tapping row 1 calls
                    // sortCurrentPage(Number, false).
                    activity.sortCurrentPage(MediaDataSorter.SortType.Name, true);
                    AnalyticsManager.getInstance().track("local_video_sort", "type", "name");
                    break;
                case R.string.media_local_more_option_item_sort_by_number:
                    activity.sortCurrentPage(MediaDataSorter.SortType.Number, false);
                    AnalyticsManager.getInstance().track("local_video_sort", "type", "number");
                    break;
                default:
                    break;
            }
        }
    }
}
