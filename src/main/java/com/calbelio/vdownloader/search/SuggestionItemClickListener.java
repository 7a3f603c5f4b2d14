/*
 * Runs a search for the tapped entry of the history or suggestion list, tagging the search with
 * where the entry came from.
 */
package com.calbelio.vdownloader.search;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class SuggestionItemClickListener implements AdapterView.OnItemClickListener {
    final SearchPage searchPage;
    /**
     * Raw list whose entries are cast to String; a non-String entry or a bad position is caught
     * and printed, and no search runs.
     */
    final List items;
    /**
     * 1 means the list holds suggestions; any other value treats it as history.
     */
    final int sourceType;

    SuggestionItemClickListener(SearchPage searchPage, List itemList, int type) {
        this.searchPage = searchPage;
        this.items = itemList;
        this.sourceType = type;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            String item = (String) items.get(position);
            String referrer = "history";

            // Suggestion entries may carry a leading "@", history entries a leading "#" for copied text
            if (sourceType == 1) {
                // In suggestion mode the referrer is "suggestion" with or without the "@" prefix;
                // only the prefix is removed.
                referrer = "suggestion";
                if (item.startsWith("@")) {
                    item = item.substring(1, item.length());
                    referrer = "suggestion";
                }
            } else if (item.startsWith("#")) {
                item = item.substring(1, item.length());
                referrer = "copy";
            }

            searchPage.search(item, referrer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
