// Stand-in for the maker's ad SDK (com.astudio.ads.AdListener): load and click events of an ad.
package com.astudio.ads;

public interface AdListener {
    void onAdLoaded(int count);

    void onAdFailedToLoad(AdError error);

    void onAdOpened();

    void onAdClosed();
}
