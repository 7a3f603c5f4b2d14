/*
 * Opens the meme detail page at the tapped item's index, passing a copy of the simple adapter's
 * items and its deleted listener; unlike GridItemClickListener, it logs no analytics.
 */
package com.calbelio.vdownloader.meme;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

class SimpleGridItemClickListener implements View.OnClickListener {

    final SimpleMemeGridAdapter adapter;

    final int position;

    SimpleGridItemClickListener(SimpleMemeGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        List<MemeItem> itemList = new ArrayList<MemeItem>();
        itemList.addAll(adapter.items);
        MemeDetailPage detailPage = new MemeDetailPage(adapter.context, itemList, position);
        detailPage.setDeletedListener(adapter.listener);
        detailPage.hideAndShowPrevious(true);
    }
}
