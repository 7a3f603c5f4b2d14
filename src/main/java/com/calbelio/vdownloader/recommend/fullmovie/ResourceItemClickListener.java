/*
 * Passes a resource clicked in ResourceAdapter to the detail page's downloadResource, with the
 * same behavior as ResourceDetailListener.
 */
package com.calbelio.vdownloader.recommend.fullmovie;

class ResourceItemClickListener implements ResourceAdapter.OnResourceClickListener {

	ResourceItemClickListener(MovieDetailPage detailPage) {
		this.detailPage = detailPage;
	}

	@Override
	public void onResourceClick(MovieResource resource) {
		detailPage
		.downloadResource(resource);
	}

	final MovieDetailPage detailPage;
}
