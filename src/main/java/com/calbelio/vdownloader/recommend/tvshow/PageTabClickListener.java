/*
 * Switches the detail page to the episode page of the tapped tab.
 */
package com.calbelio.vdownloader.recommend.tvshow;

import android.view.View;

class PageTabClickListener implements View.OnClickListener {
    final TvShowDetailPage page;

    PageTabClickListener(TvShowDetailPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        // Tags hold 1-based page numbers while highlightPage wants a 0-based child index; tapping
        // the current tab does nothing.
        int pageIndex = ((Integer) view.getTag()).intValue();
        if (page.currentPage != pageIndex) {
            page.currentPage = pageIndex;
            page.loadEpisodes(false);
            page.highlightPage(pageIndex - 1);
        }
    }
}
