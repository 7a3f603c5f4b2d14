/*
 * Reacts to edits in the search box. Each change cancels any pending suggestion load and, for
 * non-empty text, schedules a new one 250 ms later through uiHandler, while empty text shows the
 * stored history. After each edit it also sets which buttons show and the search button's label.
 */
package com.calbelio.vdownloader.search;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.utils.CommonUtils;

class SearchTextWatcher implements TextWatcher {
    final SearchPage searchPage;

    SearchTextWatcher(SearchPage searchPage) {
        this.searchPage = searchPage;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        searchPage.setViewState(2);
        // Dropping pending message 1 first debounces typing: typing "cat" quickly posts three
        // messages, but only the one for "cat" survives the 250 ms wait and reaches SearchHandler.
        searchPage.uiHandler.removeMessages(1);
        String text = searchPage.searchInput.getText().toString().trim();
        if (!text.equals("")) {
            // The list is emptied while new suggestions are pending.
            searchPage.historyList.setAdapter(null);
            Message message = searchPage.uiHandler.obtainMessage(1);
            message.obj = text;
            searchPage.uiHandler.sendMessageDelayed(message, 250L);
        } else {
            searchPage.showHistory(0, searchPage.history, null);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = searchPage.searchInput.getText().toString().trim();
        // Visibility 0 shows and 8 hides; empty text hides the clear button and sets the "enter"
        // label.
        if (!"".equals(text)) {
            searchPage.clearButton.setVisibility(0);
            searchPage.downloadButton.setVisibility(8);
            searchPage.searchButton.setVisibility(0);
            // Text accepted by CommonUtils.isValidUrl gets the "go" label; other text gets
            // "search".
            if (CommonUtils.isValidUrl(text)) {
                searchPage.searchButton.setText(R.string.s_go);
            } else {
                searchPage.searchButton.setText(R.string.s_search);
            }
        } else {
            searchPage.clearButton.setVisibility(8);
            searchPage.downloadButton.setVisibility(8);
            searchPage.searchButton.setVisibility(0);
            searchPage.searchButton.setText(R.string.s_enter);
        }
    }
}
