/*
 * Opens the app detail page for a tapped search result. It logs the tap with the keyword, the
 * source, the package name and the list position.
 */
package com.calbelio.vdownloader.search;

import android.view.View;
import android.widget.AdapterView;

import com.calbelio.vdownloader.nineapps.AppInfo;
import com.calbelio.vdownloader.nineapps.NineAppsDetailPage;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class SearchAppItemClickListener implements AdapterView.OnItemClickListener {
    final SearchAppFragment fragment;

    SearchAppItemClickListener(SearchAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the list's own adapter, which accounts for the header row, so
        // position needs no shift. The null check skips rows that yield no item. The logged
        // position still counts the header.
        AppInfo info = (AppInfo) parent.getAdapter().getItem(position);
        if (info != null) {
            new NineAppsDetailPage(fragment.activity, info.getPackageName(), "search", "search").hideAndShowPrevious(true);
            AnalyticsManager.getInstance().
                    track("searchx_result",
                            "key_word", fragment.keyword,
                            "type", "app",
                            "mFrom", fragment.from,
                            "id", info.getPackageName(),
                            "position", position);
        }
    }
}
