/*
 * Opens the meme detail page at one tapped grid thumbnail, then logs the tap to analytics with the
 * adapter's current tab entry and the item's id.
 */
package com.calbelio.vdownloader.meme;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.calbelio.vdownloader.utils.AnalyticsManager;

class GridItemClickListener implements View.OnClickListener {

    final MemeGridAdapter adapter;

    final int position;

    final MemeItem item;

    GridItemClickListener(MemeGridAdapter adapter, int position, MemeItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The adapter's items are copied into a new list, so the detail page gets its own list and
        // changes to it leave the adapter's list untouched.
        List<MemeItem> itemList = new ArrayList<MemeItem>();
        itemList.addAll(adapter.items);
        MemeDetailPage detailPage = new MemeDetailPage(adapter.context, itemList, position);
        detailPage.setDeletedListener(adapter.listener);
        detailPage.hideAndShowPrevious(true);
        AnalyticsManager.getInstance().track("meme_list", "type", MemeFragment.tabs[adapter.typeIndex], "id", item.getId());
    }
}
