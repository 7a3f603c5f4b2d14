/*
 * Adapter callback that passes a clicked resource straight to the detail page's downloadResource.
 */
package com.calbelio.vdownloader.recommend.fullmovie;

class ResourceDetailListener implements ResourceAdapter.OnResourceClickListener {

    ResourceDetailListener(MovieDetailPage detailPage) {
        this.detailPage = detailPage;
    }

    @Override
    public void onResourceClick(MovieResource resource) {
        detailPage.downloadResource(resource);
    }

    final MovieDetailPage detailPage;
}
