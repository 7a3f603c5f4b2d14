/*
 * Turns the response to the first page of an app search into SearchAppFragment's list. Normal
 * results set the total, the count line and the list. When there are none but special apps come
 * back, those are shown under the no-data header instead. Anything else, including a parse
 * exception, clears the list and shows the empty view. Only the normal path returns true.
 */
package com.calbelio.vdownloader.search;

import android.view.View;

import com.calbelio.vdownloader.network.ApiRequest;
import com.calbelio.vdownloader.nineapps.AppApi;
import com.calbelio.vdownloader.nineapps.AppListResult;

class SearchAppCallback implements ApiRequest.ResponseValidator {
    final SearchAppFragment fragment;

    SearchAppCallback(SearchAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean validate(String response) {
        // Hidden before parsing so the spinner goes away on every outcome, failures included.
        fragment.loadingView.setVisibility(View.GONE);
        try {
            if (response != null) {
                AppListResult result = AppApi.parseAppList(response);
                if (result != null
                        && result.getApps() != null && !result.getApps().isEmpty()) {
                    fragment.total = result.getTotal();
                    fragment.searchInfoText.setText("total of " + fragment.total);
                    fragment.searchInfoText.setVisibility(View.VISIBLE);
                    fragment.searchLine.setVisibility(View.VISIBLE);
                    fragment.results = result.getApps();

                    // The loading footer is added only while the server reports more apps than
                    // this page holds. For example, total 57 with 20 apps shown adds it.
                    if (fragment.total > fragment.results.size()) {
                        fragment.listView.addFooterView(fragment.footerLoadingView);
                    }
                    fragment.showResults();
                    return true;
                } else if (result != null
                        && result.getSpecialApps() != null && !result.getSpecialApps().isEmpty()) {
                    // Special apps come without paging, so their own count becomes the total that
                    // onScroll compares against.
                    fragment.total = result.getSpecialApps().size();
                    fragment.results = result.getSpecialApps();
                    fragment.noDataHeader.setVisibility(View.VISIBLE);
                    fragment.showResults();
                    return false;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        fragment.listView.setAdapter(null);
        fragment.noDataView.setVisibility(View.VISIBLE);
        return false;
    }
}
