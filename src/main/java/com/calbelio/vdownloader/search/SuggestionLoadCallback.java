/*
 * Parses a suggestion response and, when "status" is "1" and "data" is an array, shows the cached
 * entries followed by new suggestions through showHistory in mode 1 with the keyword. It always
 * returns false.
 */
package com.calbelio.vdownloader.search;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.calbelio.vdownloader.network.ApiRequest;

class SuggestionLoadCallback implements ApiRequest.ResponseValidator {
    final SearchPage searchPage;
    /**
     * Expected to hold Strings, which are listed first in their stored order.
     */
    final List cachedItems;
    final String keyword;

    SuggestionLoadCallback(SearchPage searchPage, List items, String query) {
        this.searchPage = searchPage;
        this.cachedItems = items;
        this.keyword = query;
    }

    @Override
    public boolean validate(String response) {
        try {
            if (response != null && !response.equals("")) {
                List mergedItems = new ArrayList();
                JSONObject json = new JSONObject(response);
                if ("1".equals(json.optString("status"))) {
                    JSONArray suggestions = json.optJSONArray("data");
                    if (suggestions != null) {
                        for (String history : (List<String>) cachedItems) {
                            mergedItems.add(history);
                        }

                        for (int i = 0; i < suggestions.length(); i++) {
                            String item = suggestions.optString(i);
                            // A suggestion is added only when searchPage.suggestions is non-null
                            // and lacks it; when that list is null, only cached items show. E.g.
                            // cached ["a"], data ["a","b"], suggestions [] gives ["a","a","b"].
                            if (searchPage.suggestions != null && !searchPage.suggestions.contains(item)) {
                                mergedItems.add(item);
                            }
                        }

                        // When the merged list is empty, nothing is shown and the current list is
                        // left as it is.
                        if (!mergedItems.isEmpty()) {
                            searchPage.showHistory(1, mergedItems, keyword);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Malformed JSON or a failed cast is printed and ignored.
            e.printStackTrace();
        }
        return false;
    }
}
