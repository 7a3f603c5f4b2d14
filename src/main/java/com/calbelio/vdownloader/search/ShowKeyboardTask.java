/*
 * A TimerTask that asks the input method manager to show the soft keyboard for the search input.
 * "input_method" is Context.INPUT_METHOD_SERVICE, and any exception is printed and dropped.
 */
package com.calbelio.vdownloader.search;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
    final SearchPage searchPage;

    ShowKeyboardTask(SearchPage searchPage) {
        this.searchPage = searchPage;
    }

    @Override
    public void run() {
        try {
            ((InputMethodManager) searchPage.searchInput.getContext().getSystemService("input_method")).showSoftInput(searchPage.searchInput, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
