/*
 * Receives the banner ads manager's callbacks and, on a successful load, installs the first
 * returned ad as the page's only bound ad. It reaches the page through the BannerAdLoader that
 * created it. It destroys any earlier ad, chooses between rating and body text, then shows the
 * banner and close button and binds the ad views through NativeAdBinder. Failures and closes are
 * only logged and tracked.
 */
package com.calbelio.vdownloader.download.downloadex;

import android.util.Log;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.astudio.ads.AdError;
import com.astudio.ads.AdListener;
import com.astudio.ads.NativeAd;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.ads.NativeAdBinder;
import com.calbelio.vdownloader.utils.AnalyticsManager;

import java.util.List;

class NativeAdsManagerListener implements AdListener {
    final BannerAdLoader bannerLoader;

    NativeAdsManagerListener(BannerAdLoader bannerLoader) {
        this.bannerLoader = bannerLoader;
    }

    @Override
    public void onAdClosed() {
        Log.i("PageDownloadEx", "nativeAdsManager onAdClosed");
        AnalyticsManager.getInstance().track("ad_fb_download_banner", "action", "onAdClosed");
    }

    @Override
    public void onAdLoaded(int ads) {
        Log.i("PageDownloadEx", "nativeAdsManager onAdLoaded");
        // A null manager, or a null or empty ad list, leaves the current banner untouched.
        if (bannerLoader.page.nativeAdsManager != null) {
            List<NativeAd> nativeAds = bannerLoader.page.nativeAdsManager.getNativeAd();
            if (nativeAds != null && !nativeAds.isEmpty()) {
                // Only the first ad is used, even when the manager returns more than one.
                NativeAd adInfo = nativeAds.get(0);
                adInfo.setAdListener(new NativeAdListener(this));

                // The previous ad is unregistered and destroyed before it is replaced, so the page
                // holds at most one ad.
                if (bannerLoader.page.nativeAd != null) {
                    bannerLoader.page.nativeAd.unregisterView();
                    bannerLoader.page.nativeAd.destroy();
                    bannerLoader.page.nativeAd = null;
                }

                bannerLoader.page.nativeAd = adInfo;
                if (bannerLoader.page.bannerLayout != null) {
                    TextView nativeAdBody = (TextView) bannerLoader.page.bannerLayout.findViewById(R.id.nativeAdBody);
                    RatingBar nativeAdRating = (RatingBar) bannerLoader.page.bannerLayout.findViewById(R.id.nativeAdRating);
                    nativeAdRating.setIsIndicator(true);

                    // A rating of 0 or below counts as absent, so the rating bar is hidden and the
                    // body text shown; a rating of 4.5, for example, shows the bar at 4.5 and
                    // hides the body.
                    double rating = bannerLoader.page.nativeAd.getRating();
                    if (rating <= 0) {
                        //Hide the rating View
                        nativeAdRating.setVisibility(View.GONE);
                        nativeAdBody.setVisibility(View.VISIBLE);

                    } else {
                        nativeAdRating.setRating((float) rating);
                        Log.i("PageDownloadEx", "" + rating);
                        nativeAdRating.setVisibility(View.VISIBLE);
                        nativeAdBody.setVisibility(View.GONE);
                    }
                }
                // Without a layout the ad has nowhere to show, so it is destroyed at once.
                if (bannerLoader.page.bannerLayout == null) {
                    bannerLoader.page.nativeAd.unregisterView();
                    bannerLoader.page.nativeAd.destroy();
                    bannerLoader.page.nativeAd = null;
                } else {
                    bannerLoader.page.bannerLayout.setVisibility(View.VISIBLE);
                    bannerLoader.page.adCloseButton.setVisibility(View.VISIBLE);
                    NativeAdBinder.getInstance().bindNativeAd(bannerLoader.page.activity, adInfo, bannerLoader.page.bannerLayout);
                    // The loaded event is tracked only when the ad is actually bound to a layout.
                    AnalyticsManager.getInstance().track("ad_fb_download_banner", "action", "onAdLoaded");
                }

            }
        }
    }

    @Override
    public void onAdFailedToLoad(AdError adError) {
        Log.i("PageDownloadEx", "nativeAdsManager onAdFailedToLoad");
        // Failures are tracked here as loaderror, a different value from the one NativeAdListener
        // sends for its own failures.
        AnalyticsManager.getInstance().track("ad_fb_download_banner", "action", "loaderror");
    }

    @Override
    public void onAdOpened() {
        Log.i("PageDownloadEx", "nativeAdsManager onAdOpened");
    }
}
