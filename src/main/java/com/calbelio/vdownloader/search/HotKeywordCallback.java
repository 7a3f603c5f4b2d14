/*
 * Parses the hot-search response with RecomSearchHelper and, when it yields at least one group,
 * installs a HotKeywordAdapter on the owning SearchPage's hot list. validate returns true only in
 * that case; a null or empty result, or any exception, leaves the list untouched and returns
 * false.
 */
package com.calbelio.vdownloader.search;

import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.recommend.RecomSearchHelper;

import java.util.List;

class HotKeywordCallback implements ApiRequest.ResponseValidator {

    final SearchPage owner;

    HotKeywordCallback(SearchPage o) {
        this.owner = o;
    }

    @Override
    public boolean validate(String response) {
        try {
            List<HotSearchGroup> results = RecomSearchHelper.parseSearchResults(response);
            if (results != null && !results.isEmpty()) {
                // adapter
                HotKeywordAdapter adapter = new HotKeywordAdapter(owner.activity, results, owner);
                owner.hotList.setAdapter(adapter);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
