/*
 * Handles taps on the menu built from videoMenuTexts. A sort entry reorders the current page
 * through sortCurrentPage and is recorded with AnalyticsManager under local_video_sort, and the
 * select-all entry calls selectAllVideos.
 */
package com.calbelio.vdownloader.media.local.localvideo;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.sorter.MediaDataSorter;
import com.calbelio.vdownloader.media.local.common.ui.popup.ActionMenuPopup;
import com.calbelio.vdownloader.utils.AnalyticsManager;

/**
 * Maps a popup row to an action by looking up the title resource at that position. Reordering
 * videoMenuTexts reorders the menu without any change to this switch.
 */
class LocalVideoSortMenuListener implements ActionMenuPopup.ActionMenuListener {

    final LocalVideoActivity activity;

    LocalVideoSortMenuListener(LocalVideoActivity a) {
        activity = a;
    }

    @Override
    public void onMenuItemClick(int position) {
        // Positions past the end of videoMenuTexts are ignored.
        if (position <= activity.videoMenuTexts.length - 1) {
            switch (activity.videoMenuTexts[position]) {
                case R.string.media_local_more_option_item_sort_by_name:
                    // Name and type pass true as the ascending flag, while date and size pass
                    // false; for example, if videoMenuTexts[2] is the size entry, tapping row 2
                    // calls sortCurrentPage(Size, false).
                    activity.sortCurrentPage(MediaDataSorter.SortType.Name, true);
                    AnalyticsManager.getInstance().track("local_video_sort", "type", "name");
                    break;
                case R.string.media_local_more_option_item_sort_by_date:
                    activity.sortCurrentPage(MediaDataSorter.SortType.Date, false);
                    AnalyticsManager.getInstance().track("local_video_sort", "type", "date");
                    break;
                case R.string.media_local_more_option_item_sort_by_size:
                    activity.sortCurrentPage(MediaDataSorter.SortType.Size, false);
                    AnalyticsManager.getInstance().track("local_video_sort", "type", "size");
                    break;
                case R.string.media_local_more_option_item_sort_by_type:
                    activity.sortCurrentPage(MediaDataSorter.SortType.Type, true);
                    AnalyticsManager.getInstance().track("local_video_sort", "type", "type");
                    break;
                // Select all is not a sort, so no sort event is tracked for it.
                case R.string.media_local_more_option_item_select_all:
                    activity.selectAllVideos();
                    break;
                // A title resource with no case here, such as one added to videoMenuTexts without
                // a matching branch, does nothing.
                default:
                    break;
            }
        }
    }
}
