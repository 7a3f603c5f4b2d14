// Stand-in for the maker's ad SDK (com.astudio.ads.NativeAdsManager): every load ends with no ad,
// reported to the listener on the main thread, as the SDK does when it has nothing to show.
package com.astudio.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsManager {
    private AdListener listener;

    public NativeAdsManager(Context context, String placementId, int count) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(new AdError("No fill"));
                }
            }
        });
    }

    public List<NativeAd> getNativeAd() {
        return new ArrayList<NativeAd>();
    }
}
