/*
 * Listener for the one native ad bound to the download page's banner. It only logs each callback,
 * and sends analytics events for closed, opened and failed-to-load but not for loaded.
 */
package com.calbelio.vdownloader.download.downloadex;

import android.util.Log;

import com.astudio.ads.AdError;
import com.astudio.ads.AdListener;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class NativeAdListener implements AdListener {
    final NativeAdsManagerListener listener;

    NativeAdListener(NativeAdsManagerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdClosed() {
        Log.i("PageDownloadEx", "NativeAd onAdClosed");
        AnalyticsManager.getInstance().track("ad_fb_download_banner", "action", "onAdClosed");
    }

    @Override
    public void onAdLoaded(int i) {
        // Only logged here; NativeAdsManagerListener tracks the banner's loaded event when it
        // binds the ad.
        Log.i("PageDownloadEx", "NativeAd onAdLoaded");
    }

    @Override
    public void onAdOpened() {
        Log.i("PageDownloadEx", "NativeAd onAdOpened");
        AnalyticsManager.getInstance().track("ad_fb_download_banner", "action", "onAdOpened");
    }

    @Override
    public void onAdFailedToLoad(AdError adError) {
        Log.i("PageDownloadEx", "NativeAd onAdFailedToLoad");
        AnalyticsManager.getInstance().track("ad_fb_download_banner", "action", "onAdFailedToLoad");
    }
}
