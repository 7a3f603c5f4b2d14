/*
 * Reloads the page's own series list whenever a detail page reports a subscription change. Any
 * failure is only logged.
 */
package com.calbelio.vdownloader.recommend.tvshow;

class RetryCallback implements TvShowDetailPage.SubscriptionListener {
    final TvShowFilterPage page;

    RetryCallback(TvShowFilterPage tvShowFilterPage) {
        page = tvShowFilterPage;
    }

    @Override
    public void onSubscriptionChanged() {
        try {
            page.loadMySeries();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
