package com.calbelio.vdownloader.search;

import android.view.View;

import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.nineapps.AppApi;
import com.calbelio.vdownloader.nineapps.AppListResult;

class SearchAppMoreCallback implements ApiRequest.ResponseValidator {
    final SearchAppFragment fragment;

    SearchAppMoreCallback(SearchAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean validate(String response) {
        try {
            // Made INVISIBLE first on every path. This releases the guard in onScrollStateChanged
            // so the next page can be requested.
            fragment.loadMoreProgressBar.setVisibility(View.INVISIBLE);
            if (response != null) {
                AppListResult result = AppApi.parseAppList(response);
                // results and adapter are null after search() until the new first page arrives. A
                // page arriving in that window is dropped.
                if (result != null
                        && result.getApps() != null && !result.getApps().isEmpty()
                        && fragment.listView != null
                        && fragment.results != null
                        && fragment.adapter != null) {
                    fragment.results.addAll(result.getApps());
                    fragment.adapter.notifyDataSetChanged();
                    fragment.listView.requestFocusFromTouch();
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed page steps the page back, so the next scroll to the end asks for it again. A
        // page of an earlier search, ending after search() set the page back to 1, leaves it.
        if (fragment.page > 1) fragment.page--;
        return false;
    }
}
