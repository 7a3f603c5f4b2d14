/*
 * Receives message 1, which SearchTextWatcher posts after a delay, and loads suggestions for the
 * text it carries; any other message code is ignored.
 */
package com.calbelio.vdownloader.search;

import android.os.Handler;
import android.os.Message;

class SearchHandler extends Handler {
    final SearchPage searchPage;

    SearchHandler(SearchPage searchPage) {
        this.searchPage = searchPage;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                String keyword = (String) message.obj;
                searchPage.loadSuggestions(keyword);
                break;
        }
    }
}
