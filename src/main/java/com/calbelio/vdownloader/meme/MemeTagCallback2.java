/*
 * Handles one page of the tag list reply for MemeTagPage.loadMemes, with loadMode matching the
 * caller. Mode 0 hides the full-page spinner, mode 1 stops the pull-refresh indicator and replaces
 * the list, and mode 2 hides the footer spinner and appends. A non-empty page advances pageIndex
 * and returns true. An empty or null result leaves the list, pageIndex and hasMore unchanged and
 * returns false.
 */
package com.calbelio.vdownloader.meme;

import android.view.View;
import android.widget.Toast;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.network.ApiRequest;

class MemeTagCallback2 implements ApiRequest.ResponseValidator {
    final MemeTagPage page;
    final int loadMode;
    MemeTagCallback2(MemeTagPage page, int loadMode){
        this.page = page;
        this .loadMode = loadMode;
    }
    public boolean validate(java.lang.String str) {
        try {
            boolean success = true;
            if (loadMode == 0) {
                page.loadingView.setVisibility(View.GONE);
            } else if (loadMode == 1) {
                if (page.refreshLayout != null) {
                    page.refreshLayout.setRefreshing(false);
                }
            } else if (loadMode == 2) {
                page.footerProgress.setVisibility(View.INVISIBLE);
            }
            MemeListResult result = MemeListParser.parseMemeList(str);
            if (result != null && result.getItems() != null && !result.getItems().isEmpty()) {
                page.pageIndex ++;

                if (loadMode == 1) {
                    page.memes.clear();
                }
                page.memes.addAll(result.getItems());
                page.adapter.notifyDataSetChanged();
                // A full page means more may follow: 18 items with pageSize 18 sets hasMore, while
                // 7 items end paging.
                if (result.getItems().size() >= page.pageSize) {
                    page.hasMore = true;
                } else {
                    page.hasMore = false;
                }
                return success;
            }
        } catch (Exception e) {
            // Parse and other exceptions show a network error toast and return false.
            Toast.makeText(page.activity, R.string.network_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        return false;
    }
}
