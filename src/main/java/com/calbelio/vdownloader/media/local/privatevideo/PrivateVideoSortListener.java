/*
 * Turns a choice from the sort menu into a re-sort of the private video list, and records an
 * analytics event that names the chosen sort type.
 */
package com.calbelio.vdownloader.media.local.privatevideo;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.sorter.MediaDataSorter;
import com.calbelio.vdownloader.media.local.common.ui.popup.ActionMenuPopup;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class PrivateVideoSortListener implements ActionMenuPopup.ActionMenuListener {
    final PrivateVideoActivity activity;
    
    PrivateVideoSortListener(PrivateVideoActivity privateVideoActivity) {
        activity = privateVideoActivity;
    }
    
    @Override
    public void onMenuItemClick(int menuId) {
        // The menu position indexes sortTitles, and the switch keys on the string resource found
        // there. Menu order can therefore change without touching this code. Positions past the
        // end are ignored.
        if (menuId <= activity.sortTitles.length - 1) {
            switch (activity.sortTitles[menuId]) {
                case R.string.media_local_more_option_item_sort_by_name:
                    // The boolean passed to sortBy differs by type: true for Name and Type, false
                    // for Date and Size. Any change to a sort's direction or behaviour belongs in
                    // sortBy and not in this listener.
                    activity.sortBy(MediaDataSorter.SortType.Name, true);
                    // Every branch tracks the same event key, local_privacy_video_sort, with a
                    // type value equal to its branch: name, date, size or type. This lets the
                    // events be counted per sort type.
                    AnalyticsManager.getInstance().track("local_privacy_video_sort", "type", "name");
                    break;
                case R.string.media_local_more_option_item_sort_by_date:
                    activity.sortBy(MediaDataSorter.SortType.Date, false);
                    AnalyticsManager.getInstance().track("local_privacy_video_sort", "type", "date");
                    break;
                case R.string.media_local_more_option_item_sort_by_size:
                    activity.sortBy(MediaDataSorter.SortType.Size, false);
                    AnalyticsManager.getInstance().track("local_privacy_video_sort", "type", "size");
                    break;
                case R.string.media_local_more_option_item_sort_by_type:
                    activity.sortBy(MediaDataSorter.SortType.Type, true);
                    AnalyticsManager.getInstance().track("local_privacy_video_sort", "type", "type");
                    break;
                // A resource at a valid position that is not one of the four sort strings leaves
                // the list and the analytics untouched.
                default:
                    break;
            }
        }
    }
}
