/*
 * Handles taps on search result rows: it looks up the tapped video in the fragment's results,
 * opens its URL in a browser tab and records the tap with analytics.
 */
package com.calbelio.vdownloader.search;

import android.view.View;
import android.widget.AdapterView;

import com.astudio.acta.Event;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.browser.tabs.MultiPageBrowser;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final SearchFragment fragment;


    ItemClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position is checked against the results list, so a tap on the footer row, whose index
        // equals the list size, or on a null entry does nothing.
        if ((fragment.results != null) && (position < fragment.results.size()) &&
                (fragment.results.get(position) != null)) {

            Event.event("VM_clkSearchRes", "youtube");

            HotItem item = fragment.results.get(position);
            // When the browser is in adding mode the URL goes to a new tab; otherwise it opens
            // through openBrowserTab.
            if (MultiPageBrowser.isAdding()) {
                fragment.activity.addBrowserTab(item.getUrl(), "search_youtube", true, MainActivity.Tab.youtube_search.toString(), null, false);
            } else {
                fragment.activity.openBrowserTab(item.getUrl(), "search_youtube", true,
                        MainActivity.Tab.youtube_search.toString(), null);
            }

            AnalyticsManager.getInstance().track("searchx_result",
                    "key_word", fragment.keyword,
                    "type", "YVideo",
                    "from", fragment.source,
                    "id", item.getId(),
                    "position", position
            );
        }
    }
}
