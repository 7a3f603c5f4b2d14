package com.calbelio.vdownloader.home;

import com.astudio.ads.NativeAdsManager;
import com.calbelio.vdownloader.utils.AnalyticsManager;

/**
 * Posted to the ad view after the feed is shown (scheduleAdRefresh), so it runs on the UI thread.
 * It asks the ads manager for one ad, whose events reach the fragment (onAdLoaded binds it).
 */
class NativeAdLoader implements Runnable {
    final HomeFragment homeFragment;

    NativeAdLoader(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void run() {
        // Any exception from creating or loading is swallowed, as for the download page's banner.
        try {
            homeFragment.nativeAdsManager = new NativeAdsManager(homeFragment.activity, "native_home", 1);
            homeFragment.nativeAdsManager.setAdListener(homeFragment);
            homeFragment.nativeAdsManager.loadAds();
            AnalyticsManager.getInstance().track("ad_fb_newhome_native", "action", "onAdLoad");
        } catch (Exception e) {
        }
    }
}
