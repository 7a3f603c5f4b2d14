/*
 * Handles a dialog tap that opens the stored URL in the in-app browser. It closes the dialog,
 * opens the URL in a tab tagged "search_youtube" under the search tab, and then logs a "searchx"
 * analytics event with the URL, source and search type.
 */
package com.calbelio.vdownloader.search;

import android.view.View;

import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.browser.tabs.MultiPageBrowser;
import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.ExitDialog;

class SearchYoutubeClickListener implements View.OnClickListener {
    final SearchPage searchPage;
    final ExitDialog helper;
    final String url;
    final String from;

    SearchYoutubeClickListener(SearchPage searchPage, ExitDialog dialogHelper, String targetUrl, String source) {
        this.searchPage = searchPage;
        this.helper = dialogHelper;
        this.url = targetUrl;
        this.from = source;
    }

    @Override
    public void onClick(View view) {
        helper.dismiss();

        // While MultiPageBrowser.isAdding() is true, addBrowserTab is used with an extra false
        // argument; otherwise openBrowserTab is used.
        if (MultiPageBrowser.isAdding()) {
            searchPage.activity.addBrowserTab(url, "search_youtube", true, MainActivity.Tab.search.toString(), null, false);
        } else {
            searchPage.activity.openBrowserTab(url, "search_youtube", true, MainActivity.Tab.search.toString(), null);
        }

        AnalyticsManager.getInstance().track("searchx", "url", url, "from", from, "type", ""+searchPage.searchType);
    }
}
