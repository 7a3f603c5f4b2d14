// Stand-in for an ad service (com.myad.AdCent): it loads no ad, so the given views stay as they are.
package com.myad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public final class AdCent {
    private AdCent() {
    }

    public static void launchPushAndInter(Activity activity) {
    }

    public static void addBanner(Activity activity) {
    }

    public static void filledNativeAdView(Activity activity, ViewGroup container) {
    }

    public static void filledParsingNativeAdView(Context context, View view) {
    }

    public static void loadFbInterstitialAd(Context context) {
    }
}
