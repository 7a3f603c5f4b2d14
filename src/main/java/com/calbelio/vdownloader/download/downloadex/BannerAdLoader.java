/*
 * Runnable that DownloadExPage.showBannerAd posts with a delay; it creates the page's native ads
 * manager, attaches a NativeAdsManagerListener, starts the load and records an analytics event.
 */
package com.calbelio.vdownloader.download.downloadex;

import com.astudio.ads.NativeAdsManager;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class BannerAdLoader implements Runnable {
    final DownloadExPage page;

    BannerAdLoader(DownloadExPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        // Does nothing without a banner layout; an exception during setup is caught and ignored,
        // so no ad loads and nothing is tracked.
        if (page.bannerLayout != null) {
            try {
                page.nativeAdsManager = new NativeAdsManager(page.activity, "native1", 1);
                page.nativeAdsManager.setAdListener(new NativeAdsManagerListener(this));
                page.nativeAdsManager.loadAds();
                AnalyticsManager.getInstance().track("ad_fb_download_banner", "action", "onAdLoad");
            } catch (Exception e) {
            }
        }
    }
}
