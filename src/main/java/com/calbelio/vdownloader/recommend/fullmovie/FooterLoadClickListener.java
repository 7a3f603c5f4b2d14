/*
 * Expands a shortened resource list. A click tells the adapter to show every resource, refreshes
 * the list, and removes the footer from the detail page's list view.
 */
package com.calbelio.vdownloader.recommend.fullmovie;

import android.view.View;

class FooterLoadClickListener implements View.OnClickListener {
	final ResourceAdapter adapter;
	final View footerView;

	FooterLoadClickListener(MovieDetailPage detailPage,
			ResourceAdapter adapter, View footerView) {
		this.detailPage = detailPage;
		this.adapter = adapter;
		this.footerView = footerView;
	}

	@Override
	public void onClick(View v) {
		this.adapter.setShowAll(true);
		this.adapter.notifyDataSetChanged();
		// The count check means a second click does not try to remove a footer that is already
		// gone.
		if (this.detailPage.resourceListView
				.getFooterViewsCount() > 0)
			this.detailPage.resourceListView
					.removeFooterView(this.footerView);
	}

	final MovieDetailPage detailPage;
}
