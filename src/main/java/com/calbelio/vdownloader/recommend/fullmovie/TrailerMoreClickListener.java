/*
 * Handles the trailer list's "more" footer. It logs an event, switches the adapter to show every
 * row and refreshes it. It then removes the footer it was given, if the list still has a footer.
 */
package com.calbelio.vdownloader.recommend.fullmovie;

import android.view.View;

import com.astudio.acta.Event;

class TrailerMoreClickListener implements View.OnClickListener {

    final MovieDetailPage page;
    final ResourceAdapter adapter;
    final View footerView;

    TrailerMoreClickListener(MovieDetailPage page, ResourceAdapter adapter, View footerView) {
        this.page = page;
        this.adapter = adapter;
        this.footerView = footerView;
    }

    @Override
    public void onClick(View v) {
        Event.event("VM_fullMovie", "detail:trailerMore");
        adapter.setShowAll(true);
        adapter.notifyDataSetChanged();

        if(page.trailerListView.getFooterViewsCount() > 0) {
            page.trailerListView.removeFooterView(footerView);
        }
    }
}
